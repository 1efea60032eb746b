/*
 * A response wrapper that adds a list of coupons to the BaseModel status fields. Each Coupon
 * carries its name, rules, validity window, shop and discount, plus heightShow, a client-side
 * display flag.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的优惠券列表 (data)
 */
public class CouponVo extends BaseModel {

	List<Coupon> data;

	public List<Coupon> getData() {
		return data;
	}

	public void setData(List<Coupon> data) {
		this.data = data;
	}

	/**
	 * Serializable, so a single coupon can be serialized on its own, apart from the wrapper.
	 */
	public static class Coupon implements Serializable {
		int id;
		String couponName;
		String remark; //使用规则
		long startTime;
		long endTime;
		int shopId;
		int type; //2 满减
		/**
		 * Read together with val: a type-2 coupon with max 100 and val 10 takes 10 off an order of
		 * at least 100.
		 */
		double max; //满多少可用
		double val; //优惠金额
		/** 本地: 不满足订单条件时置灰 */
		boolean heightShow;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getCouponName() {
			return couponName;
		}

		public void setCouponName(String couponName) {
			this.couponName = couponName;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public int getShopId() {
			return shopId;
		}

		public void setShopId(int shopId) {
			this.shopId = shopId;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public double getMax() {
			return max;
		}

		public void setMax(double max) {
			this.max = max;
		}

		public double getVal() {
			return val;
		}

		public void setVal(double val) {
			this.val = val;
		}

		public boolean isHeightShow() {
			return heightShow;
		}

		public void setHeightShow(boolean heightShow) {
			this.heightShow = heightShow;
		}
	}
}
