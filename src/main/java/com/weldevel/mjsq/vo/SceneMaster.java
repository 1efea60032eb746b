/*
 * Holds one scene's id, name, icon index, home-page flag and state, all as Strings with getters
 * only.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;

/**
 * 情景信息。ICONURL 为情景图标序号，POSITION "1" 表示显示在首页，STATE "T" 表示布防/撤防当前生效
 */
public class SceneMaster implements Serializable {

	private String RID;
	private String SCENENAME;
	private String ICONURL;
	private String POSITION;
	private String STATE;

	public String getRID() {
		return RID;
	}

	public String getSCENENAME() {
		return SCENENAME;
	}

	public String getICONURL() {
		return ICONURL;
	}

	public String getPOSITION() {
		return POSITION;
	}

	/**
	 * Named getState, not getSTATE like the other getters here.
	 */
	public String getState() {
		return STATE;
	}
}
