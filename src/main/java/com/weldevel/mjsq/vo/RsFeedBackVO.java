/*
 * Carries the user's complaints and suggestions. Each FeedBackVO has the entry text, its creation
 * time, and type and status already written as display text.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 我的投诉建议 (getMySuggestion.do)
 */
public class RsFeedBackVO extends BaseModel {

	List<FeedBackVO> data;

	public List<FeedBackVO> getData() {
		return data;
	}

	public void setData(List<FeedBackVO> data) {
		this.data = data;
	}

	public static class FeedBackVO {
		String MEMO;
		String CREDATE;
		/** 建议 / 投诉 */
		String TYPE_DSC;
		/**
		 * Status comes as display text, not as a code, so this class maps and compares nothing and
		 * screens can show the value as it is.
		 */
		String STATUS_DSC;

		public String getMEMO() {
			return MEMO;
		}

		public void setMEMO(String mEMO) {
			MEMO = mEMO;
		}

		public String getCREDATE() {
			return CREDATE;
		}

		public void setCREDATE(String cREDATE) {
			CREDATE = cREDATE;
		}

		public String getTYPE_DSC() {
			return TYPE_DSC;
		}

		public void setTYPE_DSC(String tYPE_DSC) {
			TYPE_DSC = tYPE_DSC;
		}

		public String getSTATUS_DSC() {
			return STATUS_DSC;
		}

		public void setSTATUS_DSC(String sTATUS_DSC) {
			STATUS_DSC = sTATUS_DSC;
		}
	}
}
