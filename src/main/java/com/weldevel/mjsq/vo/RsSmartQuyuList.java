/*
 * Wraps the area list. Each SmartQuyu pairs an area with the devices in it.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 区域列表返回 {"code","msg","data":[{"master":{},"detail":[]}]}
 */
public class RsSmartQuyuList extends BaseModel {

	private List<SmartQuyu> data;

	public List<SmartQuyu> getData() {
		return data;
	}
}
