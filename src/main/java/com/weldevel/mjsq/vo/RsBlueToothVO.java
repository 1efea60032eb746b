/*
 * Response wrapper whose data lists Bluetooth locks, each with a serial number and a name as
 * strings.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * Response model of getBlueTooth.do: the Bluetooth locks opened through the server.
 */
public class RsBlueToothVO extends BaseModel {
	List<BlueToothList> data;

	public List<BlueToothList> getData() {
		return data;
	}

	public void setData(List<BlueToothList> data) {
		this.data = data;
	}

	public static class BlueToothList {
		/**
		 * The serial number is text, so leading zeros are kept.
		 */
		String LOCKSN;
		String LOCKNAME;

		public String getLOCKSN() {
			return LOCKSN;
		}

		public void setLOCKSN(String LOCKSN) {
			this.LOCKSN = LOCKSN;
		}

		public String getLOCKNAME() {
			return LOCKNAME;
		}

		public void setLOCKNAME(String LOCKNAME) {
			this.LOCKNAME = LOCKNAME;
		}
	}
}
