/*
 * An order built from a Master header and a list of Detail lines. payType is camel-case while the
 * other header fields are upper-case, so any name-based mapping must keep the exact spellings.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 多商品订单和团购订单 (master 订单头 + detail 商品行)，以 json 在页面间传递
 */
public class OrderRequest {

	Master master;
	List<Detail> detail;

	public Master getMaster() {
		return master;
	}

	public void setMaster(Master master) {
		this.master = master;
	}

	public List<Detail> getDetail() {
		return detail;
	}

	public void setDetail(List<Detail> detail) {
		this.detail = detail;
	}

	public static class Master {
		String payType;
		String ORDERNO;
		String STATE;

		public String getPayType() {
			return payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public String getORDERNO() {
			return ORDERNO;
		}

		public void setORDERNO(String oRDERNO) {
			ORDERNO = oRDERNO;
		}

		public String getSTATE() {
			return STATE;
		}

		public void setSTATE(String sTATE) {
			STATE = sTATE;
		}
	}
}
