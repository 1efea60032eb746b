package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * Response model of getLock.do: the user's door keys in "data".
 */
public class RsUsersKeysListResultVO extends BaseModel {
	List<UsersKeys> data;

	public List<UsersKeys> getData() {
		return data;
	}

	public void setData(List<UsersKeys> data) {
		this.data = data;
	}

	/**
	 * Test the flags with "W".equals(LOCKTYPE) and "T".equals(GAP), since GAP is null for doors
	 * opened through the server.
	 */
	public static class UsersKeys {
		/**
		 * "W" marks a key of a networked door station.
		 */
		String LOCKTYPE;
		String LOCKNAME;
		/**
		 * Written with colons, e.g. "AA:BB:CC:DD:EE:FF".
		 */
		String LOCKMAC;
		/**
		 * "T" when the door station is online; null when it is opened through the server.
		 */
		String GAP;

		public String getLOCKTYPE() {
			return LOCKTYPE;
		}

		public void setLOCKTYPE(String LOCKTYPE) {
			this.LOCKTYPE = LOCKTYPE;
		}

		public String getLOCKNAME() {
			return LOCKNAME;
		}

		public void setLOCKNAME(String LOCKNAME) {
			this.LOCKNAME = LOCKNAME;
		}

		/**
		 * Returns the address with its colons, so a bare form such as "AABBCCDDEEFF" does not
		 * match it with equals.
		 */
		public String getLOCKMAC() {
			return LOCKMAC;
		}

		public void setLOCKMAC(String LOCKMAC) {
			this.LOCKMAC = LOCKMAC;
		}

		public String getGAP() {
			return GAP;
		}

		public void setGAP(String GAP) {
			this.GAP = GAP;
		}
	}
}
