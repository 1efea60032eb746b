/*
 * Wraps the user's guest passes. Each Guest holds the guest name, the pass code, a status flag and
 * the creation time.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 我的访客通行密码 (getMyGuest.do 的 data)
 */
public class RsGuestVO extends BaseModel {
	List<Guest> data;

	public List<Guest> getData() {
		return data;
	}

	public void setData(List<Guest> data) {
		this.data = data;
	}

	/**
	 * 一条访客通行密码: STATUS 为 "Y" 有效, "N" 已作废
	 */
	public static class Guest {
		/**
		 * Unlike the String ids in most of these models, RID is an int, so an instance that is
		 * never assigned reads 0 rather than null.
		 */
		int RID;
		String GUESTNAME;
		String PASSWORD;
		/**
		 * STATUS is kept as a String, so checks against "Y" or "N" must use equals, not ==.
		 */
		String STATUS;
		String CREDATE;

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
		}

		public String getGUESTNAME() {
			return GUESTNAME;
		}

		public void setGUESTNAME(String GUESTNAME) {
			this.GUESTNAME = GUESTNAME;
		}

		public String getPASSWORD() {
			return PASSWORD;
		}

		public void setPASSWORD(String PASSWORD) {
			this.PASSWORD = PASSWORD;
		}

		public String getSTATUS() {
			return STATUS;
		}

		public void setSTATUS(String STATUS) {
			this.STATUS = STATUS;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String CREDATE) {
			this.CREDATE = CREDATE;
		}
	}
}
