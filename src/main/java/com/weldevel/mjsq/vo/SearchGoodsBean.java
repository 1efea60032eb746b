/*
 * Holds the goods found by a search inside one shop. Each DataBean gives ids, name, image, stock
 * and price.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 店铺内商品搜索结果 (data)
 */
public class SearchGoodsBean extends BaseModel {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * RID, PRODCATEGORYID and STOCK are ints, so a new instance reads 0 for each, and a 0
		 * stock then looks like zero stock rather than unknown.
		 */
		private int RID;
		private int PRODCATEGORYID;
		private String PRODNAME;
		private String GOODSIMAGE;
		private int STOCK;
		/**
		 * PRICE stays a String while STOCK is numeric, so any price arithmetic needs parsing by
		 * the caller.
		 */
		private String PRICE;

		public int getRID() {
			return RID;
		}

		public void setRID(int RID) {
			this.RID = RID;
		}

		public int getPRODCATEGORYID() {
			return PRODCATEGORYID;
		}

		public void setPRODCATEGORYID(int PRODCATEGORYID) {
			this.PRODCATEGORYID = PRODCATEGORYID;
		}

		public String getPRODNAME() {
			return PRODNAME;
		}

		public void setPRODNAME(String PRODNAME) {
			this.PRODNAME = PRODNAME;
		}

		public String getGOODSIMAGE() {
			return GOODSIMAGE;
		}

		public void setGOODSIMAGE(String GOODSIMAGE) {
			this.GOODSIMAGE = GOODSIMAGE;
		}

		public int getSTOCK() {
			return STOCK;
		}

		public void setSTOCK(int STOCK) {
			this.STOCK = STOCK;
		}

		public String getPRICE() {
			return PRICE;
		}

		public void setPRICE(String PRICE) {
			this.PRICE = PRICE;
		}
	}
}
