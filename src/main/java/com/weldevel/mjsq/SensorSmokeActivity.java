/*
 * Maps smoke-detector state "1" to an alarm; every other value reads as normal.
 */
package com.weldevel.mjsq;

/**
 * 烟雾探测器
 */
public class SensorSmokeActivity extends DeviceStateActivity {

	@Override
	protected String stateText(String state) {
		return "1".equals(state) ? "烟雾报警" : "正常";
	}
}
