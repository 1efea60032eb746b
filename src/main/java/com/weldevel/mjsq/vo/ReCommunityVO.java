/*
 * Response wrapper for communities; each CommunityVO has an int id, a name, a price and a company
 * flag.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 小区列表 (getCommunity.do 的 data)
 */
public class ReCommunityVO extends BaseModel {
	List<CommunityVO> data;

	public List<CommunityVO> getData() {
		return data;
	}

	public void setData(List<CommunityVO> data) {
		this.data = data;
	}

	/**
	 * 一个小区: 物业费单价 PRICE, 是否公司 ISCOMPANY
	 */
	public static class CommunityVO {
		int RID;
		String COMMUNITYNAME;
		/**
		 * An int, so the price has no fractional part.
		 */
		int PRICE;
		/**
		 * The flag is held as an int, not as a boolean or a letter.
		 */
		int ISCOMPANY;

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
		}

		public String getCOMMUNITYNAME() {
			return COMMUNITYNAME;
		}

		public void setCOMMUNITYNAME(String COMMUNITYNAME) {
			this.COMMUNITYNAME = COMMUNITYNAME;
		}

		public int getPRICE() {
			return PRICE;
		}

		public void setPRICE(int PRICE) {
			this.PRICE = PRICE;
		}

		public int getISCOMPANY() {
			return ISCOMPANY;
		}

		public void setISCOMPANY(int ISCOMPANY) {
			this.ISCOMPANY = ISCOMPANY;
		}
	}
}
