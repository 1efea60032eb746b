/*
 * Lists a shop's second-level categories, each an int id with a name.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 商家二级分类列表 (data)
 */
public class SecondCategoryVo extends BaseModel {

	List<SecondCategory> data;

	public List<SecondCategory> getData() {
		return data;
	}

	public void setData(List<SecondCategory> data) {
		this.data = data;
	}

	public static class SecondCategory {
		/**
		 * These names are lower-case, unlike the upper-case keys used by the other models here.
		 */
		int id;
		String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
