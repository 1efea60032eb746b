/*
 * Response model extending BaseModel whose data field is a list of HomeCategory entries. Each
 * entry has two string fields and four int fields, each reached through a getter and setter that
 * pass the value through unchanged.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

public class HomeCategoryVo extends BaseModel {

	List<HomeCategory> data;

	public List<HomeCategory> getData() {
		return data;
	}

	public void setData(List<HomeCategory> data) {
		this.data = data;
	}

	/**
	 * Field names are upper case to match the incoming keys. Int fields default to 0 when not set.
	 */
	public class HomeCategory {

		int ISLIFESER;
		int ORDERNO; //排序序号

		String CATEGORYNAME;

		public String getCATEGORYNAME() {
			return CATEGORYNAME;
		}

		public void setCATEGORYNAME(String cATEGORYNAME) {
			CATEGORYNAME = cATEGORYNAME;
		}

		int RID;

		public int getORDERNO() {
			return ORDERNO;
		}

		public void setORDERNO(int oRDERNO) {
			ORDERNO = oRDERNO;
		}

		String PICURL;

		public int getISLIFESER() {
			return ISLIFESER;
		}

		public void setISLIFESER(int iSLIFESER) {
			ISLIFESER = iSLIFESER;
		}

		public int getRID() {
			return RID;
		}

		public void setRID(int rID) {
			RID = rID;
		}

		public String getPICURL() {
			return PICURL;
		}

		public void setPICURL(String pICURL) {
			PICURL = pICURL;
		}

		int OPERID;

		public int getOPERID() {
			return OPERID;
		}

		public void setOPERID(int oPERID) {
			OPERID = oPERID;
		}

	}
}
