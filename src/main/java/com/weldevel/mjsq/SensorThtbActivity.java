/*
 * Temperature-humidity sensor screen whose state label is the fixed text "温湿度", whatever the state
 * value.
 */
package com.weldevel.mjsq;

/**
 * 温湿度传感器：室内机报告的温湿度读数显示在状态下方
 */
public class SensorThtbActivity extends DeviceStateActivity {

	@Override
	protected String stateText(String state) {
		return "温湿度";
	}
}
