/*
 * Read-only list of the disarm scene's devices, one text row per detail entry of the scene, shown
 * under the scene icon. Rows are built in showRows once the view exists and setDevices has
 * supplied device lists; if setDevices comes first, pending defers the build to onCreateView. Each
 * row's name comes from the device lists, and its state label comes from one of two string arrays
 * chosen by device type.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SmartQingjingAdd;
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SmartControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 撤防：只显示，由布防自动生成（各设备的状态与布防相反）
 */
@SuppressLint("ValidFragment")
public class SmartQingjingAddChefangFragment extends Fragment {

	private View mView;
	private LinearLayout listView;
	private SceneList deviceInfo;
	private List<String> items;
	private List<SmartControl> devices = new ArrayList<SmartControl>();
	/**
	 * Set when setDevices arrives before the view exists; cleared at the start of showRows.
	 */
	private boolean pending;

	public SmartQingjingAddChefangFragment() {
		super();
	}

	public SmartQingjingAddChefangFragment(SceneList deviceInfo, List<String> items) {
		this.deviceInfo = deviceInfo;
		this.items = items;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so a recreated view keeps its rows instead of rebuilding
		// them.
		if (mView != null) {
			return mView;
		}
		mView = inflater.inflate(R.layout.smart_home_qingjing_add_chefang, container, false);
		listView = (LinearLayout) mView.findViewById(R.id.message_listView1);
		ImageView image = (ImageView) mView.findViewById(R.id.img);
		int path = 0;
		if (deviceInfo != null && deviceInfo.getMaster().getICONURL() != null
				&& !deviceInfo.getMaster().getICONURL().equals("")) {
			path = Integer.parseInt(deviceInfo.getMaster().getICONURL());
		}
		// Out-of-range icon indexes fall back to the first icon; for example, 7 against a
		// five-entry table becomes 0.
		if (path < 0 || path >= SelectPopuWindow.qingjingPaths.length) {
			path = 0;
		}
		image.setBackgroundResource(SelectPopuWindow.qingjingPaths[path]);
		if (pending) {
			showRows();
		}
		return mView;
	}

	public void setDevices(List<String> items, List<SmartControl> devices) {
		this.items = items;
		this.devices = devices;
		if (mView == null) {
			pending = true;
			return;
		}
		showRows();
	}

	private void showRows() {
		pending = false;
		listView.removeAllViews();
		if (deviceInfo == null) {
			return;
		}
		// 撤防里的设备多为传感器，名称到传感器列表里找
		List<SmartControl> all = new ArrayList<SmartControl>();
		// The host activity's shebeiChangans are searched before the passed devices, so on a
		// shared UID the activity's entry names the row.
		if (getActivity() instanceof SmartQingjingAdd) {
			all.addAll(((SmartQingjingAdd) getActivity()).shebeiChangans);
		}
		all.addAll(devices);
		for (SmartControl sc : deviceInfo.getDetail()) {
			String name = "ID：" + sc.getUID();
			String type = null;
			for (SmartControl d : all) {
				if (d.getUID().equals(sc.getUID())) {
					// Example: NAME "Door" with AREANAME "Hall" gives "Hall_Door"; with NAME null
					// it is DEVICENAME + "_ID:" + UID and gets no area prefix. If no UID matches,
					// the row keeps "ID：" + UID.
					name = d.getNAME() != null ? d.getNAME() : d.getDEVICENAME() + "_ID:" + d.getUID();
					if (d.getAREANAME() != null && d.getNAME() != null) {
						name = d.getAREANAME() + "_" + name;
					}
					type = d.getTYPE();
					break;
				}
			}
			String[] languages;
			// Types A, A1, A2 and H, and devices with no match, use the tiaojian labels; every
			// other type uses baojing.
			if (type == null || type.equals("A") || type.equals("A1") || type.equals("A2") || type.equals("H")) {
				languages = getResources().getStringArray(R.array.tiaojian);
			} else {
				languages = getResources().getStringArray(R.array.baojing);
			}
			TextView tv = new TextView(getActivity());
			tv.setPadding(20, 20, 20, 20);
			// STATE "1" shows label 0, and any other value, null included, shows label 1.
			tv.setText(name + "    " + languages["1".equals(sc.getSTATE()) ? 0 : 1]);
			listView.addView(tv);
		}
	}
}
