/*
 * Plain holder for one notice: title, creation date as text and a remark.
 */
package com.weldevel.mjsq.vo;

/**
 * 通知消息
 */
public class Msg {

	String NOTICETITLE;
	/**
	 * The date stays a raw string; nothing here parses or formats it.
	 */
	String CREDATE;
	String REMARK;

	public String getNOTICETITLE() {
		return NOTICETITLE;
	}

	public void setNOTICETITLE(String nOTICETITLE) {
		NOTICETITLE = nOTICETITLE;
	}

	public String getCREDATE() {
		return CREDATE;
	}

	public void setCREDATE(String cREDATE) {
		CREDATE = cREDATE;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
}
