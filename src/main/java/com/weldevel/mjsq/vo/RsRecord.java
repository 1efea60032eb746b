/*
 * Holds the indoor unit's alarm records. Each Record gives the device, name, type, content and
 * alarm time as text.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 室内机报警记录返回 {"code","msg","data":[Record]}
 */
public class RsRecord extends BaseModel {

	private List<Record> data;

	public List<Record> getData() {
		return data;
	}

	/**
	 * 一条报警记录
	 */
	public static class Record {
		/**
		 * No setter or constructor writes these private fields, so within Java only reflection, as
		 * deserializers use, can fill them.
		 */
		private String UID;
		private String DEVICENAME;
		private String NAME;
		private String TYPE;
		private String CONTENT;
		private String ALARMTIME;

		public String getUID() {
			return UID;
		}

		public String getDEVICENAME() {
			return DEVICENAME;
		}

		public String getNAME() {
			return NAME;
		}

		public String getTYPE() {
			return TYPE;
		}

		public String getCONTENT() {
			return CONTENT;
		}

		public String getALARMTIME() {
			return ALARMTIME;
		}
	}
}
