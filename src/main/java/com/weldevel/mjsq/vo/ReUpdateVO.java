/*
 * Response wrapper whose data is a single UpdateVO, not a list, describing the newest version.
 */
package com.weldevel.mjsq.vo;

/**
 * 版本更新 (getUpgrade.do 的 data): VERSIONNUMBER 与 versionCode 比较, URL 为安装包在 /images/ 下的路径
 */
public class ReUpdateVO extends BaseModel {
	UpdateVO data;

	public UpdateVO getData() {
		return data;
	}

	public void setData(UpdateVO data) {
		this.data = data;
	}

	/**
	 * 最新版本
	 */
	public static class UpdateVO {
		/**
		 * Text, so compare it as a number: as strings, "10" sorts before "9".
		 */
		String VERSIONNUMBER;
		String MEMO;
		String URL;

		public String getVERSIONNUMBER() {
			return VERSIONNUMBER;
		}

		public void setVERSIONNUMBER(String VERSIONNUMBER) {
			this.VERSIONNUMBER = VERSIONNUMBER;
		}

		public String getMEMO() {
			return MEMO;
		}

		public void setMEMO(String MEMO) {
			this.MEMO = MEMO;
		}

		public String getURL() {
			return URL;
		}

		public void setURL(String URL) {
			this.URL = URL;
		}
	}
}
