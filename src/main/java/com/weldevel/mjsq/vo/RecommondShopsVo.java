/*
 * Response wrapper for recommended shops; each RecommondShop has an id, a name, shop and goods
 * images and a remark, all as strings.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 推荐商家列表 (data)
 */
public class RecommondShopsVo extends BaseModel {

	List<RecommondShop> data;

	public List<RecommondShop> getData() {
		return data;
	}

	public void setData(List<RecommondShop> data) {
		this.data = data;
	}

	public static class RecommondShop {
		/**
		 * The id is text, unlike the int RID fields in the other models.
		 */
		String rid;
		String shopName;
		/**
		 * The image value as the server gives it; the shown code does not turn it into a full URL.
		 */
		String shopImage;
		String remark;
		String goodsImage;

		public String getRid() {
			return rid;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public String getShopImage() {
			return shopImage;
		}

		public void setShopImage(String shopImage) {
			this.shopImage = shopImage;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getGoodsImage() {
			return goodsImage;
		}

		public void setGoodsImage(String goodsImage) {
			this.goodsImage = goodsImage;
		}
	}
}
