/*
 * Serializable holder for one shop's part of an order being confirmed: shop id and name, two
 * delivery-fee strings and the list of goods. GoodsBean is Serializable too, which Java
 * serialization needs for the outer object's goods list to serialize.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 确认订单页: 一个商家的商品和运费
 */
public class OrderShopRequest implements Serializable {

	private int shopId;
	private String shopName;
	private String detailsExpenses;
	private String detailsExpensesFree;
	/**
	 * Starts as an empty list, so getGoods returns null only after setGoods(null); setGoods
	 * replaces the list reference.
	 */
	private ArrayList<GoodsBean> goods = new ArrayList<>();

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getDetailsExpenses() {
		return detailsExpenses;
	}

	public void setDetailsExpenses(String detailsExpenses) {
		this.detailsExpenses = detailsExpenses;
	}

	public String getDetailsExpensesFree() {
		return detailsExpensesFree;
	}

	public void setDetailsExpensesFree(String detailsExpensesFree) {
		this.detailsExpensesFree = detailsExpensesFree;
	}

	public ArrayList<GoodsBean> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<GoodsBean> goods) {
		this.goods = goods;
	}

	public static class GoodsBean implements Serializable {
		private int goodsId;
		private String goodsName;
		private int total; //数量
		/**
		 * Unit price as text; a line total needs parsing first, e.g. price "2.50" × total 3 =
		 * 7.50.
		 */
		private String price;

		public int getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(int goodsId) {
			this.goodsId = goodsId;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
