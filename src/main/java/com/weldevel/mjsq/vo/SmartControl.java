package com.weldevel.mjsq.vo;

import java.io.Serializable;

/**
 * 室内机下的一个设备（getIndoorUnitCell / getExeCell / getEt 的一行）。字段名即接口的大写键名。
 * TYPE: A,A1,A2,H1 开关; A3 场景开关; B 情景; C 温湿度; D 门磁; E 人体红外; F 燃气; F1 SOS; F2 水浸; G 烟雾;
 * H,I 不显示; J 红外转发器。红外遥控(getEt): A 空调, B, C, D 电视。
 */
public class SmartControl implements Serializable {

	/**
	 * TYPE values are case-sensitive strings, so "F1" and "F" are different types.
	 */
	private String TYPE;
	private String UID;
	private String NAME;
	private String DEVICENAME;
	private String AREANAME;
	//开关状态 "1" 开
	private String DEVICESTATE;
	//在线状态 "0" 离线
	private String DEVICESTATUS;
	//情景中的目标状态 "1" 开
	private String STATE;
	private String DEVICEID;
	//红外遥控所属的转发器
	private String CELLID;
	//图标序号(SelectPopuWindow.shebeiPaths)，-1 表示未选
	private String ICON;

	public String getTYPE() {
		return TYPE;
	}

	public String getUID() {
		return UID;
	}

	public String getNAME() {
		return NAME;
	}

	public String getDEVICENAME() {
		return DEVICENAME;
	}

	public String getAREANAME() {
		return AREANAME;
	}

	public String getDEVICESTATE() {
		return DEVICESTATE;
	}

	/**
	 * The only setter, so DEVICESTATE is the one field callers can change after the object is
	 * built.
	 */
	public void setDEVICESTATE(String DEVICESTATE) {
		this.DEVICESTATE = DEVICESTATE;
	}

	public String getDEVICESTATUS() {
		return DEVICESTATUS;
	}

	public String getSTATE() {
		return STATE;
	}

	public String getDEVICEID() {
		return DEVICEID;
	}

	public String getCELLID() {
		return CELLID;
	}

	/**
	 * Returns the raw string, so check for "-1" before parsing it into an index.
	 */
	public String getIcon() {
		return ICON;
	}
}
