/*
 * Extends BaseModel with a single DetailsListVo held in map, and is marked Serializable.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;

public class GoodsVo extends BaseModel implements Serializable {
	DetailsListVo map;

	public DetailsListVo getMap() {
		return map;
	}

	public void setMap(DetailsListVo map) {
		this.map = map;
	}
}
