package com.weldevel.mjsq.vo;

import java.util.ArrayList;

/**
 * Response model of the POST getBlueTooth: the BLE locks of the user's building in "data".
 */
public class BlueToothDeviceBean extends BaseModel {
	/**
	 * Kept as an ArrayList: BlueToothAdapter takes an ArrayList.
	 */
	ArrayList<BlueToothDevice> data;

	public ArrayList<BlueToothDevice> getData() {
		return data;
	}

	public void setData(ArrayList<BlueToothDevice> data) {
		this.data = data;
	}

	/**
	 * Not Serializable, so the outer bean can be serialized only while data is null or empty.
	 */
	public static class BlueToothDevice {
		/**
		 * Serial number the lock reports when scanned.
		 */
		String devSn;
		int devType;
		String devMac;
		String eKey;
		String devName;

		public String getDevSn() {
			return devSn;
		}

		public void setDevSn(String devSn) {
			this.devSn = devSn;
		}

		public int getDevType() {
			return devType;
		}

		public void setDevType(int devType) {
			this.devType = devType;
		}

		public String getDevMac() {
			return devMac;
		}

		public void setDevMac(String devMac) {
			this.devMac = devMac;
		}

		/**
		 * The accessor names geteKey and seteKey follow the field eKey; keep them in step if the
		 * field is renamed.
		 */
		public String geteKey() {
			return eKey;
		}

		public void seteKey(String eKey) {
			this.eKey = eKey;
		}

		public String getDevName() {
			return devName;
		}

		public void setDevName(String devName) {
			this.devName = devName;
		}
	}
}
