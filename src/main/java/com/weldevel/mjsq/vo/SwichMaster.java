/*
 * Describes a scene switch. Its four values are set once by the constructor, and the class has no
 * getters.
 */
package com.weldevel.mjsq.vo;

/**
 * 场景开关本身
 */
public class SwichMaster {

	private String NAME;
	private String UID;
	private String DEVICEID;
	private String TYPE;

	public SwichMaster(String name, String uid, String deviceId, String type) {
		this.NAME = name;
		this.UID = uid;
		this.DEVICEID = deviceId;
		this.TYPE = type;
	}
}
