/*
 * Response wrapper shared by the top-up and spending histories; each Record has an amount and a
 * time.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 钱包充值记录 (getWalletAddRecord.do 的 data, 一行对应一次 addWallet.do) 与消费记录 (getWalletConsumeRecord.do)
 */
public class RecordVo extends BaseModel {
	List<Record> data;

	public List<Record> getData() {
		return data;
	}

	public void setData(List<Record> data) {
		this.data = data;
	}

	/**
	 * 一条记录: 金额 ADDBALANCE, 时间 CREDATE
	 */
	public static class Record {
		/**
		 * The amount is a double, so sums can carry binary rounding error, e.g. 0.1 + 0.2 prints
		 * 0.30000000000000004.
		 */
		double ADDBALANCE;
		String CREDATE;

		public double getADDBALANCE() {
			return ADDBALANCE;
		}

		public void setADDBALANCE(double ADDBALANCE) {
			this.ADDBALANCE = ADDBALANCE;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String CREDATE) {
			this.CREDATE = CREDATE;
		}
	}
}
