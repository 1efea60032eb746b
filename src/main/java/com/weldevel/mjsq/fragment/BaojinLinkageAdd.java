/*
 * Alarm-linkage editor. The trigger is a device plus an alarm state chosen from a string array,
 * and the state text itself is saved as the trigger value. Everything else comes from
 * LinkageAddFragment.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SmartLinkageAddActivity;
import com.weldevel.mjsq.vo.LinkageMaster;

import java.util.List;

/**
 * 报警联动：设备报警（或不报警）时执行设备/情景
 */
@SuppressLint("ValidFragment")
public class BaojinLinkageAdd extends LinkageAddFragment {

	public BaojinLinkageAdd() {
		super();
	}

	/**
	 * Stores the host activity, the trigger device names, the target list and any existing
	 * linkage. Rows are drawn later, through setLists or onCreateView.
	 */
	public BaojinLinkageAdd(SmartLinkageAddActivity activity, List<String> devices,
			List<String> deviceScenarios, LinkageMaster data) {
		this.activity = activity;
		this.devices = devices;
		this.deviceScenarios = deviceScenarios;
		this.data = data;
	}

	/**
	 * Replaces only the trigger device list; passing null for the targets keeps the current target
	 * list.
	 */
	public void setDevices(List<String> devices) {
		setLists(devices, null);
	}

	@Override
	protected String[] sourceStates() {
		return activity.getResources().getStringArray(R.array.linkage_baojing);
	}

	/**
	 * The saved value is the option text itself, not its index.
	 */
	@Override
	protected String sourceValue(String[] states, int position) {
		return states[position];
	}
}
