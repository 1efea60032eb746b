/*
 * Lists the houses bound to the user. Each Housing gives the community, block, cell and unit by
 * name, number and id, plus STATE, OPERID and UNITAREA.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 用户的房屋列表 (getMyUnit.do 的 data, 登录返回的 data); STATE 为 "P" 表示审核中
 */
public class RsHousing extends BaseModel {
	/**
	 * The login response also uses the Housing element type, so changing its fields changes both
	 * parsed shapes.
	 */
	List<Housing> data;

	public List<Housing> getData() {
		return data;
	}

	public void setData(List<Housing> data) {
		this.data = data;
	}

	/**
	 * 一套房屋
	 */
	public static class Housing {
		/**
		 * All fields are Strings, ids and UNITAREA included. Nothing here parses or validates
		 * them, so a blank or non-numeric value passes through unchanged.
		 */
		String RID;
		String STATE;
		String COMMUNITYNAME;
		String BLOCKNAME;
		String CELLNAME;
		String UNITNO;
		String COMMUNITYID;
		String BLOCKNO;
		String CELLNO;
		String OPERID;
		String UNITAREA;
		String UNITID;
		String BLOCKID;
		String CELLID;

		public String getRID() {
			return RID;
		}

		public void setRID(String RID) {
			this.RID = RID;
		}

		/**
		 * Compare with "P".equals(getSTATE()) rather than calling equals on the result, so a
		 * missing state does not throw.
		 */
		public String getSTATE() {
			return STATE;
		}

		public void setSTATE(String STATE) {
			this.STATE = STATE;
		}

		public String getCOMMUNITYNAME() {
			return COMMUNITYNAME;
		}

		public void setCOMMUNITYNAME(String COMMUNITYNAME) {
			this.COMMUNITYNAME = COMMUNITYNAME;
		}

		public String getBLOCKNAME() {
			return BLOCKNAME;
		}

		public void setBLOCKNAME(String BLOCKNAME) {
			this.BLOCKNAME = BLOCKNAME;
		}

		/**
		 * The getter is spelled getCEllNAME while the setter is setCELLNAME, and code that reads
		 * the cell name must call this exact name.
		 */
		public String getCEllNAME() {
			return CELLNAME;
		}

		public void setCELLNAME(String CELLNAME) {
			this.CELLNAME = CELLNAME;
		}

		public String getUNITNO() {
			return UNITNO;
		}

		public void setUNITNO(String UNITNO) {
			this.UNITNO = UNITNO;
		}

		public String getCOMMUNITYID() {
			return COMMUNITYID;
		}

		public void setCOMMUNITYID(String COMMUNITYID) {
			this.COMMUNITYID = COMMUNITYID;
		}

		public String getBLOCKNO() {
			return BLOCKNO;
		}

		public void setBLOCKNO(String BLOCKNO) {
			this.BLOCKNO = BLOCKNO;
		}

		public String getCELLNO() {
			return CELLNO;
		}

		public void setCELLNO(String CELLNO) {
			this.CELLNO = CELLNO;
		}

		public String getOPERID() {
			return OPERID;
		}

		public void setOPERID(String OPERID) {
			this.OPERID = OPERID;
		}

		public String getUNITAREA() {
			return UNITAREA;
		}

		public void setUNITAREA(String UNITAREA) {
			this.UNITAREA = UNITAREA;
		}

		public String getUNITID() {
			return UNITID;
		}

		public void setUNITID(String UNITID) {
			this.UNITID = UNITID;
		}

		public String getBLOCKID() {
			return BLOCKID;
		}

		public void setBLOCKID(String BLOCKID) {
			this.BLOCKID = BLOCKID;
		}

		public String getCELLID() {
			return CELLID;
		}

		public void setCELLID(String CELLID) {
			this.CELLID = CELLID;
		}
	}
}
