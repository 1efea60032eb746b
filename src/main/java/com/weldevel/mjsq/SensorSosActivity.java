/*
 * Maps SOS-button state "1" to an emergency call; every other value reads as normal.
 */
package com.weldevel.mjsq;

/**
 * SOS紧急按钮
 */
public class SensorSosActivity extends DeviceStateActivity {

	@Override
	protected String stateText(String state) {
		return "1".equals(state) ? "紧急求救" : "正常";
	}
}
