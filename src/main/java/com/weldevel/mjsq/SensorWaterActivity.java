/*
 * Water-leak sensor screen: state "1" shows the leak alarm, anything else, null included, shows
 * normal.
 */
package com.weldevel.mjsq;

/**
 * 水浸传感器
 */
public class SensorWaterActivity extends DeviceStateActivity {

	@Override
	protected String stateText(String state) {
		return "1".equals(state) ? "漏水报警" : "正常";
	}
}
