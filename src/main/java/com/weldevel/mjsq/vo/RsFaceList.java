package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * Response model of getFaceFile.do: the faces registered for the user in "data".
 */
public class RsFaceList extends BaseModel {
	/**
	 * Returns null rather than an empty list when none was set, so callers check before iterating.
	 */
	List<FaceList> data;

	public List<FaceList> getData() {
		return data;
	}

	public void setData(List<FaceList> data) {
		this.data = data;
	}

	public static class FaceList {
		/**
		 * RID is a string here, while some other models keep RID as an int, so compare it with
		 * equals, not ==.
		 */
		String RID;
		String NAME;
		String CREATEDATE;
		/**
		 * O 业主, F 家属, R 租客.
		 */
		String TYPE;
		/**
		 * File name under the images path.
		 */
		String IMAGE;
		String IDCARD;

		public String getRID() {
			return RID;
		}

		public void setRID(String RID) {
			this.RID = RID;
		}

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String NAME) {
			this.NAME = NAME;
		}

		public String getCREATEDATE() {
			return CREATEDATE;
		}

		public void setCREATEDATE(String CREATEDATE) {
			this.CREATEDATE = CREATEDATE;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String TYPE) {
			this.TYPE = TYPE;
		}

		public String getIMAGE() {
			return IMAGE;
		}

		public void setIMAGE(String IMAGE) {
			this.IMAGE = IMAGE;
		}

		public String getIDCARD() {
			return IDCARD;
		}

		public void setIDCARD(String IDCARD) {
			this.IDCARD = IDCARD;
		}
	}
}
