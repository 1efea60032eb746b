/*
 * Response model extending BaseModel whose data is a list of Jifen entries, each holding one
 * double, ptnAddUp.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

public class JifenVo extends BaseModel {
	List<Jifen> data;

	public List<Jifen> getData() {
		return data;
	}

	public void setData(List<Jifen> data) {
		this.data = data;
	}

	public class Jifen {
		double ptnAddUp;

		public double getPtnAddUp() {
			return ptnAddUp;
		}

		public void setPtnAddUp(double ptnAddUp) {
			this.ptnAddUp = ptnAddUp;
		}

	}
}
