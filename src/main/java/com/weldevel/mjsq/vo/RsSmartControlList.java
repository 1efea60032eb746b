/*
 * Wraps the device list. The private data field has a getter only and no setter.
 */
package com.weldevel.mjsq.vo;

import java.util.List;

/**
 * 设备列表返回 {"code","msg","data":[SmartControl]}
 */
public class RsSmartControlList extends BaseModel {

	private List<SmartControl> data;

	public List<SmartControl> getData() {
		return data;
	}
}
