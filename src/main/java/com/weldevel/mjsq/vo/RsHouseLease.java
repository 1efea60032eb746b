/*
 * Holds rental listings and serves both the all-listings and the my-listings responses. Each
 * HouseLease carries a title, address, area, price, contact and remark as text.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 房屋租赁列表 (getAllLeaseHouse.do / getMyLeaseHouse.do)
 */
public class RsHouseLease extends BaseModel {

	/**
	 * Only the list elements are serializable, not this wrapper, so pass single HouseLease items
	 * rather than the whole response.
	 */
	List<HouseLease> data;

	public List<HouseLease> getData() {
		return data;
	}

	public void setData(List<HouseLease> data) {
		this.data = data;
	}

	/** 作为 "msg" 传给详情页，需可序列化 */
	public static class HouseLease implements Serializable {
		/**
		 * Every field is a String, AREA and PRICE included, so the object serializes with no extra
		 * work. Any numeric use of these values needs parsing by the caller.
		 */
		String TITLE;
		String ADDRESS;
		String AREA;
		String PRICE;
		String CONTACTS;
		String MOBILE;
		String REMARK;
		String CREDATE;

		public String getTITLE() {
			return TITLE;
		}

		public void setTITLE(String tITLE) {
			TITLE = tITLE;
		}

		public String getADDRESS() {
			return ADDRESS;
		}

		public void setADDRESS(String aDDRESS) {
			ADDRESS = aDDRESS;
		}

		public String getAREA() {
			return AREA;
		}

		public void setAREA(String aREA) {
			AREA = aREA;
		}

		public String getPRICE() {
			return PRICE;
		}

		public void setPRICE(String pRICE) {
			PRICE = pRICE;
		}

		public String getCONTACTS() {
			return CONTACTS;
		}

		public void setCONTACTS(String cONTACTS) {
			CONTACTS = cONTACTS;
		}

		public String getMOBILE() {
			return MOBILE;
		}

		public void setMOBILE(String mOBILE) {
			MOBILE = mOBILE;
		}

		public String getREMARK() {
			return REMARK;
		}

		public void setREMARK(String rEMARK) {
			REMARK = rEMARK;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String cREDATE) {
			CREDATE = cREDATE;
		}
	}
}
