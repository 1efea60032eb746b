package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * Response model of findAccess.do: the door-open records in "data".
 */
public class OpenDoorAccess extends BaseModel {
	List<Access> data;

	public List<Access> getData() {
		return data;
	}

	public void setData(List<Access> data) {
		this.data = data;
	}

	/**
	 * Access has no id field, so rows are told apart only by their contents.
	 */
	public static class Access {
		/**
		 * One letter: A 手机, D 室内机, M 访客密码, N 业主密码, S 刷卡, H 呼叫, F 人脸.
		 */
		String TYPE;
		String LOCKNAME;
		String CREDATE;

		/**
		 * A null TYPE or a letter not in the list needs its own fallback wherever it is mapped to
		 * a label.
		 */
		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String TYPE) {
			this.TYPE = TYPE;
		}

		public String getLOCKNAME() {
			return LOCKNAME;
		}

		public void setLOCKNAME(String LOCKNAME) {
			this.LOCKNAME = LOCKNAME;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String CREDATE) {
			this.CREDATE = CREDATE;
		}
	}
}
