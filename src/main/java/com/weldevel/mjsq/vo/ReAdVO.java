/*
 * Response wrapper that adds a list of ads to the status fields; each AdVO has picture and target
 * URLs, a title and a shop id.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 广告列表 (data)
 */
public class ReAdVO extends BaseModel {

	List<AdVO> data;

	public List<AdVO> getData() {
		return data;
	}

	public void setData(List<AdVO> data) {
		this.data = data;
	}

	public static class AdVO {
		String PICURL;
		String ADURL;
		String TITLE;
		/**
		 * Camel-case shopId sits beside upper-case siblings; if anything maps fields by name, the
		 * exact spellings must be kept.
		 */
		int shopId;

		public String getPICURL() {
			return PICURL;
		}

		public void setPICURL(String pICURL) {
			PICURL = pICURL;
		}

		public String getADURL() {
			return ADURL;
		}

		public void setADURL(String aDURL) {
			ADURL = aDURL;
		}

		public String getTITLE() {
			return TITLE;
		}

		public void setTITLE(String tITLE) {
			TITLE = tITLE;
		}

		public int getShopId() {
			return shopId;
		}

		public void setShopId(int shopId) {
			this.shopId = shopId;
		}
	}
}
