/*
 * Condition linkage page built on LinkageAddFragment: the triggering device state is offered from
 * the tiaojian string array and saved as its index.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SmartLinkageAddActivity;
import com.weldevel.mjsq.vo.LinkageMaster;

import java.util.List;

/**
 * 条件联动：设备开（"0"）或关（"1"）时执行设备/情景
 */
@SuppressLint("ValidFragment")
public class TiaojianLinkageAdd extends LinkageAddFragment {

	public TiaojianLinkageAdd() {
		super();
	}

	/**
	 * Fills the inherited fields; sourceStates reads resources through activity, so activity must
	 * be set as it is here.
	 */
	public TiaojianLinkageAdd(SmartLinkageAddActivity activity, List<String> devices,
			List<String> deviceScenarios, LinkageMaster data) {
		this.activity = activity;
		this.devices = devices;
		this.deviceScenarios = deviceScenarios;
		this.data = data;
	}

	public void setDevices(List<String> devices, List<String> deviceScenarios) {
		setLists(devices, deviceScenarios);
	}

	@Override
	protected String[] sourceStates() {
		return activity.getResources().getStringArray(R.array.tiaojian);
	}

	@Override
	protected String sourceValue(String[] states, int position) {
		// The chosen index itself is the stored value, and the label text is ignored; for example,
		// position 1 gives "1".
		return "" + position;
	}
}
