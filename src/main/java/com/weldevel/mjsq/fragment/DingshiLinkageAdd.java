/*
 * Timed-linkage editor. It has no trigger device: sourceStates returns null, so rows hide the
 * trigger part, and hasTime makes each row take a time text.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;

import com.weldevel.mjsq.SmartLinkageAddActivity;
import com.weldevel.mjsq.vo.LinkageMaster;

import java.util.List;

/**
 * 定时联动：到时间执行设备/情景
 */
@SuppressLint("ValidFragment")
public class DingshiLinkageAdd extends LinkageAddFragment {

	public DingshiLinkageAdd() {
		super();
	}

	public DingshiLinkageAdd(SmartLinkageAddActivity activity, List<String> deviceScenarios, LinkageMaster data) {
		this.activity = activity;
		this.deviceScenarios = deviceScenarios;
		this.data = data;
	}

	/**
	 * Replaces only the list of target devices and scenes; the trigger device list stays as it is.
	 */
	public void setDevices(List<String> deviceScenarios) {
		setLists(null, deviceScenarios);
	}

	@Override
	protected String[] sourceStates() {
		return null;
	}

	@Override
	protected String sourceValue(String[] states, int position) {
		// Not reached through row building, which calls sourceValue only when sourceStates is not
		// null.
		return "";
	}

	@Override
	protected boolean hasTime() {
		return true;
	}
}
