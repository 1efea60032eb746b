/*
 * Holds the user's bills. Each Payment has an id, a bill date, a total and a paid flag.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 我的账单列表 (getMyBill.do)
 */
public class RsPayment extends BaseModel {

	List<Payment> data;

	public List<Payment> getData() {
		return data;
	}

	public void setData(List<Payment> data) {
		this.data = data;
	}

	public static class Payment {
		String UUID;
		String BILLDATE;
		/**
		 * BILLTOTAL is a double, so an unset total reads 0.0 and decimal amounts such as 0.1 are
		 * not stored exactly; format it with fixed decimals before display.
		 */
		double BILLTOTAL;
		/** N 未缴 / P 已缴 */
		String BILLSTATE;

		public String getUUID() {
			return UUID;
		}

		public void setUUID(String uUID) {
			UUID = uUID;
		}

		public String getBILLDATE() {
			return BILLDATE;
		}

		public void setBILLDATE(String bILLDATE) {
			BILLDATE = bILLDATE;
		}

		public double getBILLTOTAL() {
			return BILLTOTAL;
		}

		public void setBILLTOTAL(double bILLTOTAL) {
			BILLTOTAL = bILLTOTAL;
		}

		public String getBILLSTATE() {
			return BILLSTATE;
		}

		public void setBILLSTATE(String bILLSTATE) {
			BILLSTATE = bILLSTATE;
		}
	}
}
