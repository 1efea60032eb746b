/*
 * Pairs a scene's master record with the devices it sets.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 情景：master 情景信息，detail 情景中的设备(UID, STATE)
 */
public class SceneList implements Serializable {

	private SceneMaster master;
	private List<SmartControl> detail;

	public SceneMaster getMaster() {
		return master;
	}

	public List<SmartControl> getDetail() {
		// Creates and stores an empty list when none is held, so callers never get null and
		// anything they add stays in this object.
		if (detail == null) {
			detail = new java.util.ArrayList<SmartControl>();
		}
		return detail;
	}
}
