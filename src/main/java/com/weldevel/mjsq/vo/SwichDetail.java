/*
 * Holds one binding of a scene switch, set only by the constructor and with no getters.
 */
package com.weldevel.mjsq.vo;

/**
 * 场景开关绑定的一项：TYPE A 情景(SCENENAME)，B 设备(UID)
 */
public class SwichDetail {

	private String TYPE;
	private String SCENENAME;
	private String UID;
	private String STATE;
	/**
	 * KEYNO and STATE are stored as given, and nothing here checks them.
	 */
	private String KEYNO;

	public SwichDetail(String type, String sceneName, String uid, String state, String keyNo) {
		this.TYPE = type;
		this.SCENENAME = sceneName;
		this.UID = uid;
		this.STATE = state;
		this.KEYNO = keyNo;
	}
}
