package com.weldevel.mjsq.model;

import com.weldevel.mjsq.vo.BaseModel;

import java.util.List;

/**
 * Response model of getIndoorUnit.do: the indoor units registered for the user's flat in "data".
 */
public class RsIndoor extends BaseModel {
	/**
	 * Null when the response carries no "data" array.
	 */
	List<Indoor> data;

	public List<Indoor> getData() {
		return data;
	}

	public void setData(List<Indoor> data) {
		this.data = data;
	}

	/**
	 * Field names stay upper case because they must match the response keys; renaming them breaks
	 * parsing.
	 */
	public static class Indoor {
		int INDOORUNITID;
		String MAC;

		public int getINDOORUNITID() {
			return INDOORUNITID;
		}

		public void setINDOORUNITID(int INDOORUNITID) {
			this.INDOORUNITID = INDOORUNITID;
		}

		public String getMAC() {
			return MAC;
		}

		public void setMAC(String MAC) {
			this.MAC = MAC;
		}
	}
}
