/*
 * A response wrapper for the order list: data holds one OrderList per order, each made of a Master
 * header and a list of OrderDetail lines, and map carries the total count. Amounts, counts and
 * state all arrive as strings, so callers must parse them before doing arithmetic; only SHOPID and
 * PRODID are ints.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 我的订单列表 (data), 总条数在 map.count
 */
public class OrderListVO extends BaseModel {

	List<OrderList> data;
	/**
	 * The total count sits in its own nested object, not in data, and is read through
	 * getMap().getCount().
	 */
	Count map;

	public List<OrderList> getData() {
		return data;
	}

	public void setData(List<OrderList> data) {
		this.data = data;
	}

	public Count getMap() {
		return map;
	}

	public void setMap(Count map) {
		this.map = map;
	}

	public static class Count {
		/**
		 * Text, so it needs Integer.parseInt or similar before it can be used as a number.
		 */
		String count;

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}
	}

	public static class OrderList {
		/**
		 * Order header: shop, total, state, order number and pay type.
		 */
		Master master;
		/**
		 * One entry per product line in the order.
		 */
		List<OrderDetail> detail;

		public Master getMaster() {
			return master;
		}

		public void setMaster(Master master) {
			this.master = master;
		}

		public List<OrderDetail> getDetail() {
			return detail;
		}

		public void setDetail(List<OrderDetail> detail) {
			this.detail = detail;
		}
	}

	public static class Master {
		String SHOPNAME;
		/**
		 * The order total as text; parsing it with BigDecimal keeps exact cents when summing or
		 * comparing.
		 */
		String TOTALVAL;
		String STATE;
		String ORDERNUM;
		int SHOPID;
		String PAYTYPE;

		public String getSHOPNAME() {
			return SHOPNAME;
		}

		public void setSHOPNAME(String sHOPNAME) {
			SHOPNAME = sHOPNAME;
		}

		public String getTOTALVAL() {
			return TOTALVAL;
		}

		public void setTOTALVAL(String tOTALVAL) {
			TOTALVAL = tOTALVAL;
		}

		public String getSTATE() {
			return STATE;
		}

		public void setSTATE(String sTATE) {
			STATE = sTATE;
		}

		public String getORDERNUM() {
			return ORDERNUM;
		}

		public void setORDERNUM(String oRDERNUM) {
			ORDERNUM = oRDERNUM;
		}

		public int getSHOPID() {
			return SHOPID;
		}

		public void setSHOPID(int sHOPID) {
			SHOPID = sHOPID;
		}

		public String getPAYTYPE() {
			return PAYTYPE;
		}

		public void setPAYTYPE(String pAYTYPE) {
			PAYTYPE = pAYTYPE;
		}
	}

	/** 订单中的一件商品 */
	public static class OrderDetail {
		int PRODID;
		String PRODNAME;
		String GOODSIMAGE;
		/**
		 * Quantity and line value are text, like the header's TOTALVAL.
		 */
		String COUNT;
		String VAL;

		public int getPRODID() {
			return PRODID;
		}

		public void setPRODID(int pRODID) {
			PRODID = pRODID;
		}

		public String getPRODNAME() {
			return PRODNAME;
		}

		public void setPRODNAME(String pRODNAME) {
			PRODNAME = pRODNAME;
		}

		public String getGOODSIMAGE() {
			return GOODSIMAGE;
		}

		public void setGOODSIMAGE(String gOODSIMAGE) {
			GOODSIMAGE = gOODSIMAGE;
		}

		public String getCOUNT() {
			return COUNT;
		}

		public void setCOUNT(String cOUNT) {
			COUNT = cOUNT;
		}

		public String getVAL() {
			return VAL;
		}

		public void setVAL(String vAL) {
			VAL = vAL;
		}
	}
}
