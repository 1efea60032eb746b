/*
 * Response wrapper for cells; each CellVO holds an int id, a name and the id of the building it
 * belongs to.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 单元列表 (getCell.do 的 data)
 */
public class ReCellVO extends BaseModel {
	List<CellVO> data;

	public List<CellVO> getData() {
		return data;
	}

	public void setData(List<CellVO> data) {
		this.data = data;
	}

	/**
	 * 一个单元
	 */
	public static class CellVO {
		int RID;
		String CELLNAME;
		/**
		 * The building id is text here, while BlockVO.RID is an int, so matching the two needs a
		 * conversion.
		 */
		String BLOCKID;

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
		}

		public String getCELLNAME() {
			return CELLNAME;
		}

		public void setCELLNAME(String CELLNAME) {
			this.CELLNAME = CELLNAME;
		}

		public String getBLOCKID() {
			return BLOCKID;
		}

		public void setBLOCKID(String BLOCKID) {
			this.BLOCKID = BLOCKID;
		}
	}
}
