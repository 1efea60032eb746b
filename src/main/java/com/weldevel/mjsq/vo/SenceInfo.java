/*
 * Pairs a scene id with its name for linkage actions.
 */
package com.weldevel.mjsq.vo;

/**
 * 联动可执行的情景
 */
public class SenceInfo {

	/**
	 * senceId is a short, so ids run from -32768 to 32767.
	 */
	private short senceId;
	private String senceName;

	public short getSenceId() {
		return senceId;
	}

	public void setSenceId(short senceId) {
		this.senceId = senceId;
	}

	public String getSenceName() {
		return senceName;
	}

	public void setSenceName(String senceName) {
		this.senceName = senceName;
	}
}
