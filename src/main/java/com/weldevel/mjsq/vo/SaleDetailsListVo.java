/*
 * Wraps the goods of one category of a shop as DetailsListVo items.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 商家某分类下的商品列表 (data)
 */
public class SaleDetailsListVo extends BaseModel {

	List<DetailsListVo> data;

	public List<DetailsListVo> getData() {
		return data;
	}

	public void setData(List<DetailsListVo> data) {
		this.data = data;
	}
}
