/*
 * Plain holder for one scene: status, type, id, icon URL, name and armed flag. All are strings, so
 * the one-letter codes are compared with equals.
 */
package com.weldevel.mjsq.vo;

/**
 * 情景信息。ISUSED A 情景; TYPE A 布防/撤防, B 自定义; ISBF T 布防, F 撤防
 */
public class QijngjingMaster {

	private String ISUSED;
	private String TYPE;
	/**
	 * The scene id is text, even when it holds only digits.
	 */
	private String SCENEID;
	/**
	 * The icon location string; nothing here checks that it is a full URL.
	 */
	private String ICONURL;
	private String SCENENAME;
	private String ISBF;

	public String getISUSED() {
		return ISUSED;
	}

	public void setISUSED(String ISUSED) {
		this.ISUSED = ISUSED;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public String getSCENEID() {
		return SCENEID;
	}

	public void setSCENEID(String SCENEID) {
		this.SCENEID = SCENEID;
	}

	public String getICONURL() {
		return ICONURL;
	}

	public void setICONURL(String ICONURL) {
		this.ICONURL = ICONURL;
	}

	public String getSCENENAME() {
		return SCENENAME;
	}

	public void setSCENENAME(String SCENENAME) {
		this.SCENENAME = SCENENAME;
	}

	public String getISBF() {
		return ISBF;
	}

	public void setISBF(String ISBF) {
		this.ISBF = ISBF;
	}
}
