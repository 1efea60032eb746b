/*
 * Maps motion-sensor state "1" to occupied; every other value reads as nobody present.
 */
package com.weldevel.mjsq;

/**
 * 人体红外传感器
 */
public class SensorHumanActivity extends DeviceStateActivity {

	@Override
	protected String stateText(String state) {
		return "1".equals(state) ? "有人" : "无人";
	}
}
