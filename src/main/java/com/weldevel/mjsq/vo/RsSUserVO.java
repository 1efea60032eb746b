/*
 * Carries the login result. The profile sits in map, and the houses sit in data using the same
 * Housing element as the house list response. Both fields stay null on a new instance until
 * assigned, so a caller reading the profile should test map first.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 登录返回 (login.do / wxlogin.do): rid (BaseModel) 为用户id, map 为用户资料, data 为用户的房屋 (空表示未认证)
 */
public class RsSUserVO extends BaseModel {
	/**
	 * The profile is a nested object rather than fields of this class, so every profile value is
	 * reached through getMap() first.
	 */
	UserMap map;
	/**
	 * Declared as RsHousing.Housing, so a house from login and a house from the house list are the
	 * same type and can be stored or shown by the same code.
	 */
	List<RsHousing.Housing> data;

	public UserMap getMap() {
		return map;
	}

	public void setMap(UserMap map) {
		this.map = map;
	}

	public List<RsHousing.Housing> getData() {
		return data;
	}

	public void setData(List<RsHousing.Housing> data) {
		this.data = data;
	}

	/**
	 * 用户资料
	 */
	public static class UserMap {
		/**
		 * Every field is a String, birth date and sex included, and nothing here parses or checks
		 * their format.
		 */
		String PTNADDUP;
		String SERVICEPHONE;
		String REALNAME;
		String USERNAME;
		String SEX;
		String BIRTHDATE;
		String EDUCATION;
		String JOB;
		String SIGNATURE;
		String ABOUT;
		String COMPANYNAME;
		String COPYRIGHT;
		String TELPHONE;
		String LOGINTOKEN;
		String OPENID;
		String MOBILE;
		/**
		 * This RID sits inside the profile and is separate from any id held by the base class; the
		 * code here does not link the two.
		 */
		String RID;
		String HEADIMGURL;

		public String getPTNADDUP() {
			return PTNADDUP;
		}

		public void setPTNADDUP(String PTNADDUP) {
			this.PTNADDUP = PTNADDUP;
		}

		public String getSERVICEPHONE() {
			return SERVICEPHONE;
		}

		public void setSERVICEPHONE(String SERVICEPHONE) {
			this.SERVICEPHONE = SERVICEPHONE;
		}

		public String getREALNAME() {
			return REALNAME;
		}

		public void setREALNAME(String REALNAME) {
			this.REALNAME = REALNAME;
		}

		public String getUSERNAME() {
			return USERNAME;
		}

		public void setUSERNAME(String USERNAME) {
			this.USERNAME = USERNAME;
		}

		public String getSEX() {
			return SEX;
		}

		public void setSEX(String SEX) {
			this.SEX = SEX;
		}

		public String getBIRTHDATE() {
			return BIRTHDATE;
		}

		public void setBIRTHDATE(String BIRTHDATE) {
			this.BIRTHDATE = BIRTHDATE;
		}

		public String getEDUCATION() {
			return EDUCATION;
		}

		public void setEDUCATION(String EDUCATION) {
			this.EDUCATION = EDUCATION;
		}

		public String getJOB() {
			return JOB;
		}

		public void setJOB(String JOB) {
			this.JOB = JOB;
		}

		public String getSIGNATURE() {
			return SIGNATURE;
		}

		public void setSIGNATURE(String SIGNATURE) {
			this.SIGNATURE = SIGNATURE;
		}

		public String getABOUT() {
			return ABOUT;
		}

		public void setABOUT(String ABOUT) {
			this.ABOUT = ABOUT;
		}

		public String getCOMPANYNAME() {
			return COMPANYNAME;
		}

		public void setCOMPANYNAME(String COMPANYNAME) {
			this.COMPANYNAME = COMPANYNAME;
		}

		public String getCOPYRIGHT() {
			return COPYRIGHT;
		}

		public void setCOPYRIGHT(String COPYRIGHT) {
			this.COPYRIGHT = COPYRIGHT;
		}

		public String getTELPHONE() {
			return TELPHONE;
		}

		public void setTELPHONE(String TELPHONE) {
			this.TELPHONE = TELPHONE;
		}

		public String getLOGINTOKEN() {
			return LOGINTOKEN;
		}

		public void setLOGINTOKEN(String LOGINTOKEN) {
			this.LOGINTOKEN = LOGINTOKEN;
		}

		public String getOPENID() {
			return OPENID;
		}

		public void setOPENID(String OPENID) {
			this.OPENID = OPENID;
		}

		public String getMOBILE() {
			return MOBILE;
		}

		public void setMOBILE(String MOBILE) {
			this.MOBILE = MOBILE;
		}

		public String getRID() {
			return RID;
		}

		public void setRID(String RID) {
			this.RID = RID;
		}

		public String getHEADIMGURL() {
			return HEADIMGURL;
		}

		public void setHEADIMGURL(String HEADIMGURL) {
			this.HEADIMGURL = HEADIMGURL;
		}
	}
}
