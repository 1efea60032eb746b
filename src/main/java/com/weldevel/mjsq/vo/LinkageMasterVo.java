/*
 * Serializable holder for one linkage's type letter, name and icon index, all kept as strings.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;

/**
 * 联动信息。TYPE: A 报警联动, B 定时联动, C 条件联动; IMAGE 为图标序号
 */
public class LinkageMasterVo implements Serializable {

	private String TYPE;
	private String NAME;
	/**
	 * The icon index arrives as text, so it must be parsed before it is used as a number.
	 */
	private String IMAGE;

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getIMAGE() {
		return IMAGE;
	}

	public void setIMAGE(String IMAGE) {
		this.IMAGE = IMAGE;
	}
}
