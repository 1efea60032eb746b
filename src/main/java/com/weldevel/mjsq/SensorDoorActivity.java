/*
 * Maps door-sensor state "1" to open; every other value reads as closed.
 */
package com.weldevel.mjsq;

/**
 * 门磁传感器
 */
public class SensorDoorActivity extends DeviceStateActivity {

	@Override
	protected String stateText(String state) {
		return "1".equals(state) ? "门已打开" : "门已关闭";
	}
}
