/*
 * Response wrapper whose data is a list of CityVO, each holding only a city name.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 城市列表 (getCity.do 的 data)
 */
public class ReCityVO extends BaseModel {
	List<CityVO> data;

	public List<CityVO> getData() {
		return data;
	}

	public void setData(List<CityVO> data) {
		this.data = data;
	}

	/**
	 * 一个城市
	 */
	public static class CityVO {
		String CITY;

		public String getCITY() {
			return CITY;
		}

		public void setCITY(String CITY) {
			this.CITY = CITY;
		}
	}
}
