/*
 * Wraps the scenes to save together with an int type flag.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 发给室内机保存的情景：type 0 新增, 1 修改
 */
public class SencesMasterVo {

	/**
	 * Defaults to 0 on a new instance, so a type that is never set means add.
	 */
	private int type;
	private List<SencesMasterAdd> data;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<SencesMasterAdd> getData() {
		return data;
	}

	public void setData(List<SencesMasterAdd> data) {
		this.data = data;
	}
}
