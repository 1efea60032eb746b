/*
 * Response wrapper for rooms; each UnitVO has an int id, a room number and a community id.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 房间列表 (getUnit.do 的 data)
 */
public class ReUnitVO extends BaseModel {
	List<UnitVO> data;

	public List<UnitVO> getData() {
		return data;
	}

	public void setData(List<UnitVO> data) {
		this.data = data;
	}

	/**
	 * 一个房间
	 */
	public static class UnitVO {
		int RID;
		String UNITNO;
		/**
		 * The community id is text, while CommunityVO.RID is an int, so matching the two needs a
		 * conversion.
		 */
		String COMMUNITYID;

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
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
	}
}
