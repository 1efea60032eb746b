/*
 * Lists the fee lines of one bill. Each PaymentDetail gives a fee name, rate, quantity and line
 * total, plus the bill state repeated on every line.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 账单明细 (getMyBillDetail.do)
 */
public class RsPaymentDetail extends BaseModel {

	List<PaymentDetail> data;

	public List<PaymentDetail> getData() {
		return data;
	}

	public void setData(List<PaymentDetail> data) {
		this.data = data;
	}

	public static class PaymentDetail {
		String BILLSTATE;
		String FEENAME;
		String FEERATE;
		/**
		 * QUANTITY alone is a double while FEERATE and FEETOTAL stay Strings. The class computes
		 * nothing, so the line total is shown as received, not as rate times quantity.
		 */
		double QUANTITY;
		String FEETOTAL;

		public String getBILLSTATE() {
			return BILLSTATE;
		}

		public void setBILLSTATE(String bILLSTATE) {
			BILLSTATE = bILLSTATE;
		}

		public String getFEENAME() {
			return FEENAME;
		}

		public void setFEENAME(String fEENAME) {
			FEENAME = fEENAME;
		}

		public String getFEERATE() {
			return FEERATE;
		}

		public void setFEERATE(String fEERATE) {
			FEERATE = fEERATE;
		}

		public double getQUANTITY() {
			return QUANTITY;
		}

		public void setQUANTITY(double qUANTITY) {
			QUANTITY = qUANTITY;
		}

		public String getFEETOTAL() {
			return FEETOTAL;
		}

		public void setFEETOTAL(String fEETOTAL) {
			FEETOTAL = fEETOTAL;
		}
	}
}
