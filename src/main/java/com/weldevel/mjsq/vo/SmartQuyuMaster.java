/*
 * Holds an area's id, name and icon index, readable through getters only.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;

/**
 * 区域信息，ICONURL 为区域图标序号(SelectPopuWindow.quyuPaths)
 */
public class SmartQuyuMaster implements Serializable {

	private String RID;
	/**
	 * Named SCENENAME, as in SceneMaster.
	 */
	private String SCENENAME;
	private String ICONURL;

	public String getRID() {
		return RID;
	}

	public String getSCENENAME() {
		return SCENENAME;
	}

	public String getICONURL() {
		return ICONURL;
	}
}
