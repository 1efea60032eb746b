/*
 * Response model read with Gson: the JSON "data" object maps to a Unit, and Unit's String fields
 * are filled from the upper-case keys named in each SerializedName.
 */
package com.weldevel.mjsq.vo;

import com.google.gson.annotations.SerializedName;

public class FindUtil  extends BaseModel {
	@SerializedName("data")
	private  Unit unit;

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}
	 /**
	  * Inner, non-static class: each Unit belongs to an outer FindUtil instance. Every field is a
	  * plain String and is stored and returned unchanged, with no conversion or checks.
	  */
	 public  class Unit {
		@SerializedName("RID")
		private String rid;
		@SerializedName("CALLORDERSTR")
		private String callOrderStr;
		@SerializedName("CALLORDERMOBILE")
		private String callOrderMobile;
		@SerializedName("CALLORDERSTRSTATE")
		private String callOrderStrState;
		@SerializedName("UNITNO")
		private String unitNo;

		public String getCallOrderMobile() {
			return callOrderMobile;
		}

		public void setCallOrderMobile(String callOrderMobile) {
			this.callOrderMobile = callOrderMobile;
		}

		public String getCallOrderStr() {
			return callOrderStr;
		}

		public void setCallOrderStr(String callOrderStr) {
			this.callOrderStr = callOrderStr;
		}

		public String getCallOrderStrState() {
			return callOrderStrState;
		}

		public void setCallOrderStrState(String callOrderStrState) {
			this.callOrderStrState = callOrderStrState;
		}

		public String getRid() {
			return rid;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public String getUnitNo() {
			return unitNo;
		}

		public void setUnitNo(String unitNo) {
			this.unitNo = unitNo;
		}

	}
}
