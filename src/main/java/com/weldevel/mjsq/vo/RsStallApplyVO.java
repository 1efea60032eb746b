/*
 * Lists the user's parking-space applications. Each StallApplyVO holds the car number, creation
 * time, memo and a status already in display form.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 我的车位申请 (getMyCarApply.do)
 */
public class RsStallApplyVO extends BaseModel {

	List<StallApplyVO> data;

	public List<StallApplyVO> getData() {
		return data;
	}

	public void setData(List<StallApplyVO> data) {
		this.data = data;
	}

	public static class StallApplyVO {
		String CARNO;
		String CREDATE;
		String MEMO;
		/**
		 * Status comes as description text, not as a code, so screens show it directly and the
		 * class keeps no mapping.
		 */
		String STATUS_DSC;

		public String getCARNO() {
			return CARNO;
		}

		public void setCARNO(String cARNO) {
			CARNO = cARNO;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String cREDATE) {
			CREDATE = cREDATE;
		}

		public String getMEMO() {
			return MEMO;
		}

		public void setMEMO(String mEMO) {
			MEMO = mEMO;
		}

		public String getSTATUS_DSC() {
			return STATUS_DSC;
		}

		public void setSTATUS_DSC(String sTATUS_DSC) {
			STATUS_DSC = sTATUS_DSC;
		}
	}
}
