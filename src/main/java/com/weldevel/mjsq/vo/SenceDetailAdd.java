/*
 * Holds one device's entry in a scene being saved, set only by the constructor.
 */
package com.weldevel.mjsq.vo;

/**
 * 情景中一个设备的目标状态，STATE "1" 开 "0" 关
 */
public class SenceDetailAdd {

	private String DEVICENAME;
	private String UID;
	private String STATE;
	private String TIME;
	private String DEVICEID;

	/**
	 * The date argument is stored as TIME, and only UID and STATE can be read back through
	 * getters.
	 */
	public SenceDetailAdd(String devName, String uid, String state, String date, String deviceId) {
		this.DEVICENAME = devName;
		this.UID = uid;
		this.STATE = state;
		this.TIME = date;
		this.DEVICEID = deviceId;
	}

	public String getUID() {
		return UID;
	}

	public String getSTATE() {
		return STATE;
	}
}
