/*
 * Holds parking records. Each DataBean gives a car number, a lot id and a list of stays with
 * start, end, paid and date as text.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 停车记录
 */
public class SmartParkingVo {

	/**
	 * The outer class has no fields, and only the nested types carry data, through getters only.
	 */
	public static class DataBean {
		private String carno;
		private String parkid;
		private List<DetailBean> detail;

		public String getCarno() {
			return carno;
		}

		public String getParkid() {
			return parkid;
		}

		public List<DetailBean> getDetail() {
			return detail;
		}

		public static class DetailBean {
			private String start;
			private String end;
			private String paid;
			private String date;

			public String getStart() {
				return start;
			}

			public String getEnd() {
				return end;
			}

			public String getPaid() {
				return paid;
			}

			public String getDate() {
				return date;
			}
		}
	}
}
