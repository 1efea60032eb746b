/*
 * Maps gas-detector state "1" to a leak alarm; every other value reads as normal.
 */
package com.weldevel.mjsq;

/**
 * 燃气探测器
 */
public class SensorGasActivity extends DeviceStateActivity {

	@Override
	protected String stateText(String state) {
		return "1".equals(state) ? "燃气泄漏报警" : "正常";
	}
}
