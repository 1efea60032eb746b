/*
 * Pairs an area with the devices in it.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 区域：master 区域信息，detail 区域内的设备
 */
public class SmartQuyu implements Serializable {

	private SmartQuyuMaster master;
	private ArrayList<SmartControl> detail;

	public SmartQuyuMaster getMaster() {
		return master;
	}

	public ArrayList<SmartControl> getDetail() {
		// Creates and keeps an empty list when none is held, so the result is never null.
		if (detail == null) {
			detail = new ArrayList<SmartControl>();
		}
		return detail;
	}
}
