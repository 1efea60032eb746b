/*
 * Holds one shipping address as plain fields with getters and setters; ISDEFAULT is a text flag,
 * not a boolean. The nested AddressListVo pairs a list of these addresses with the code, msg and
 * rid fields it inherits from BaseModel. Serializable lets an address be written out with Java
 * serialization.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址
 */
public class AddressList implements Serializable {

	/**
	 * Numeric record id; it stays 0 until it is set.
	 */
	int RID;
	String NAME;
	String MOBILE;
	String PROVINCE;
	String CITY;
	String DISTRICT;
	String ADDRESS;
	String ISDEFAULT; //T 默认地址, F 否

	public int getRID() {
		return RID;
	}

	public void setRID(int rID) {
		RID = rID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getPROVINCE() {
		return PROVINCE;
	}

	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}

	public String getCITY() {
		return CITY;
	}

	public void setCITY(String cITY) {
		CITY = cITY;
	}

	public String getDISTRICT() {
		return DISTRICT;
	}

	public void setDISTRICT(String dISTRICT) {
		DISTRICT = dISTRICT;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getISDEFAULT() {
		return ISDEFAULT;
	}

	public void setISDEFAULT(String iSDEFAULT) {
		ISDEFAULT = iSDEFAULT;
	}

	/**
	 * getAdrrByUserId.do 的返回 (data)
	 */
	public static class AddressListVo extends BaseModel {
		List<AddressList> data;

		public List<AddressList> getData() {
			return data;
		}

		public void setData(List<AddressList> data) {
			this.data = data;
		}
	}
}
