/*
 * Lists the shops. Each SaleVo has a numeric id, name, image and remark, plus the two delivery-fee
 * values as text.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 商家列表 (data)
 */
public class SaleListVo extends BaseModel {

	List<SaleVo> data;

	public List<SaleVo> getData() {
		return data;
	}

	public void setData(List<SaleVo> data) {
		this.data = data;
	}

	public static class SaleVo {
		/**
		 * Unlike the String ids in most other models, RID is an int, so a new instance reads 0.
		 */
		int RID;
		String SHOPNAME;
		String SHOPIMAGE;
		String REMARK;
		/**
		 * Both fee values are Strings. Checking whether an order reaches the free-delivery amount
		 * means parsing them to numbers first, and a blank value would fail to parse.
		 */
		String DETAILSEXPENSES; //运费
		String DETAILSEXPENSESFREE; //满多少免运费

		public int getRID() {
			return RID;
		}

		public void setRID(int rID) {
			RID = rID;
		}

		public String getSHOPNAME() {
			return SHOPNAME;
		}

		public void setSHOPNAME(String sHOPNAME) {
			SHOPNAME = sHOPNAME;
		}

		public String getSHOPIMAGE() {
			return SHOPIMAGE;
		}

		public void setSHOPIMAGE(String sHOPIMAGE) {
			SHOPIMAGE = sHOPIMAGE;
		}

		public String getREMARK() {
			return REMARK;
		}

		public void setREMARK(String rEMARK) {
			REMARK = rEMARK;
		}

		public String getDETAILSEXPENSES() {
			return DETAILSEXPENSES;
		}

		public void setDETAILSEXPENSES(String dETAILSEXPENSES) {
			DETAILSEXPENSES = dETAILSEXPENSES;
		}

		public String getDETAILSEXPENSESFREE() {
			return DETAILSEXPENSESFREE;
		}

		public void setDETAILSEXPENSESFREE(String dETAILSEXPENSESFREE) {
			DETAILSEXPENSESFREE = dETAILSEXPENSESFREE;
		}
	}
}
