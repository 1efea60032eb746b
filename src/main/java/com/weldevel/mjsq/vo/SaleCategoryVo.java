/*
 * Lists goods or shop categories. Each CategoryVo pairs a numeric id with the category name.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 商品/商家分类列表 (data)
 */
public class SaleCategoryVo extends BaseModel {

	List<CategoryVo> data;

	public List<CategoryVo> getData() {
		return data;
	}

	public void setData(List<CategoryVo> data) {
		this.data = data;
	}

	public static class CategoryVo {
		/**
		 * RID is an int, so an instance that is never assigned reads 0.
		 */
		int RID;
		String PROD_CATEGORY;

		public int getRID() {
			return RID;
		}

		public void setRID(int rID) {
			RID = rID;
		}

		public String getPROD_CATEGORY() {
			return PROD_CATEGORY;
		}

		public void setPROD_CATEGORY(String pROD_CATEGORY) {
			PROD_CATEGORY = pROD_CATEGORY;
		}
	}
}
