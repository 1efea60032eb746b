/*
 * Holds one product with its shop, category, stock, price and points, and formats its price for
 * display. PRICE stays as the server's text; getStrPrice turns it into two decimals and passes it
 * to a string resource for the final label.
 */
package com.weldevel.mjsq.vo;

import android.content.Context;

import com.weldevel.mjsq.R;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品
 */
public class DetailsListVo implements Serializable {

	int RID;
	int SHOPID;
	int PRODCATEGORYID;
	String PRODNAME;
	String REMARKS;
	String GOODSIMAGE; //图片名, 多张以逗号分隔
	int STOCK; //库存
	String PRICE;
	String BARCODE;
	double PTNADDUP; //积分

	public int getRID() {
		return RID;
	}

	public void setRID(int rID) {
		RID = rID;
	}

	public int getSHOPID() {
		return SHOPID;
	}

	public void setSHOPID(int sHOPID) {
		SHOPID = sHOPID;
	}

	public int getPRODCATEGORYID() {
		return PRODCATEGORYID;
	}

	public void setPRODCATEGORYID(int pRODCATEGORYID) {
		PRODCATEGORYID = pRODCATEGORYID;
	}

	public String getPRODNAME() {
		return PRODNAME;
	}

	public void setPRODNAME(String pRODNAME) {
		PRODNAME = pRODNAME;
	}

	public String getREMARKS() {
		return REMARKS;
	}

	public void setREMARKS(String rEMARKS) {
		REMARKS = rEMARKS;
	}

	public String getGOODSIMAGE() {
		return GOODSIMAGE;
	}

	public void setGOODSIMAGE(String gOODSIMAGE) {
		GOODSIMAGE = gOODSIMAGE;
	}

	public int getSTOCK() {
		return STOCK;
	}

	public void setSTOCK(int sTOCK) {
		STOCK = sTOCK;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}

	public String getBARCODE() {
		return BARCODE;
	}

	public void setBARCODE(String bARCODE) {
		BARCODE = bARCODE;
	}

	public double getPTNADDUP() {
		return PTNADDUP;
	}

	public void setPTNADDUP(double pTNADDUP) {
		PTNADDUP = pTNADDUP;
	}

	/**
	 * 价格显示文字, 如 "¥12.50"
	 */
	public String getStrPrice(Context context) {
		// A null or empty PRICE falls back to "0". Any other non-numeric text makes the BigDecimal
		// constructor throw NumberFormatException.
		String price = PRICE == null || PRICE.equals("") ? "0" : PRICE;
		// Scale 2 with half-up rounding: "12.5" becomes "12.50", "3.455" becomes "3.46" and "0"
		// becomes "0.00".
		return context.getString(R.string.mall_price_format,
				new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
	}
}
