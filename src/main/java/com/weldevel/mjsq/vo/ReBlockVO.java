/*
 * Response wrapper for buildings: each BlockVO has an int id, a name, a number and a CELLREQD
 * flag.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 楼栋列表 (getBlock.do 的 data)
 */
public class ReBlockVO extends BaseModel {
	List<BlockVO> data;

	public List<BlockVO> getData() {
		return data;
	}

	public void setData(List<BlockVO> data) {
		this.data = data;
	}

	/**
	 * 一个楼栋; CELLREQD 为 "T" 时先选单元
	 */
	public static class BlockVO {
		int RID;
		String BLOCKNAME;
		/**
		 * The building number is text and separate from the numeric RID.
		 */
		String BLOCKNO;
		String CELLREQD;

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
		}

		public String getBLOCKNAME() {
			return BLOCKNAME;
		}

		public void setBLOCKNAME(String BLOCKNAME) {
			this.BLOCKNAME = BLOCKNAME;
		}

		public String getBLOCKNO() {
			return BLOCKNO;
		}

		public void setBLOCKNO(String BLOCKNO) {
			this.BLOCKNO = BLOCKNO;
		}

		public String getCELLREQD() {
			return CELLREQD;
		}

		public void setCELLREQD(String CELLREQD) {
			this.CELLREQD = CELLREQD;
		}
	}
}
