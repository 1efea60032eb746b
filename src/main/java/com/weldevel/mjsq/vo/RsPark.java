/*
 * Lists the parking lots. Each Park gives an id and a display name, both as Strings.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 停车场列表 (parkList.do)
 */
public class RsPark extends BaseModel {

	List<Park> data;

	public List<Park> getData() {
		return data;
	}

	public void setData(List<Park> data) {
		this.data = data;
	}

	public static class Park {
		/**
		 * RID is text here, so compare it with equals when matching a selected lot.
		 */
		String RID;
		String PARKNAME;

		public String getRID() {
			return RID;
		}

		public void setRID(String rID) {
			RID = rID;
		}

		public String getPARKNAME() {
			return PARKNAME;
		}

		public void setPARKNAME(String pARKNAME) {
			PARKNAME = pARKNAME;
		}
	}
}
