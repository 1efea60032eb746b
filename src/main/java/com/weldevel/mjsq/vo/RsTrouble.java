/*
 * Lists the user's repair reports. Each Trouble holds a title, remark, creation time and
 * display-ready status text.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 我的维修申报 (getMyTrouble.do)
 */
public class RsTrouble extends BaseModel {

	List<Trouble> data;

	public List<Trouble> getData() {
		return data;
	}

	public void setData(List<Trouble> data) {
		this.data = data;
	}

	/**
	 * All four fields are Strings with plain getters and setters. None is checked, so empty or
	 * null values reach the screen unchanged.
	 */
	public static class Trouble {
		String TROUBLETITLE;
		String REMARK;
		String CREDATE;
		String STATUS_DSC;

		public String getTROUBLETITLE() {
			return TROUBLETITLE;
		}

		public void setTROUBLETITLE(String tROUBLETITLE) {
			TROUBLETITLE = tROUBLETITLE;
		}

		public String getREMARK() {
			return REMARK;
		}

		public void setREMARK(String rEMARK) {
			REMARK = rEMARK;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String cREDATE) {
			CREDATE = cREDATE;
		}

		public String getSTATUS_DSC() {
			return STATUS_DSC;
		}

		public void setSTATUS_DSC(String sTATUS_DSC) {
			STATUS_DSC = sTATUS_DSC;
		}
	}
}
