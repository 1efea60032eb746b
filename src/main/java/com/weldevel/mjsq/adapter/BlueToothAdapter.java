/*
 * Lists Bluetooth lock devices, each wrapped in a SortDev whose scanned flag picks the row's icon.
 * refreshList rebuilds the wrappers from a new device list with every flag cleared. sortList marks
 * one device as scanned and moves it to the end of the scanned group, ahead of all unscanned ones.
 * Each row's WiFi icon opens BlueToothSetWIFIActivity with the device's serial, type, MAC and key.
 * These values are read through getDev, which converts a device into the SDK's LibDevModel.
 */
package com.weldevel.mjsq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intelligoo.sdk.LibDevModel;
import com.weldevel.mjsq.BlueToothSetWIFIActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.BlueToothDeviceBean;

import java.util.ArrayList;

public class BlueToothAdapter extends BaseAdapter {

	/**
	 * Holds the adapter's own wrappers, which the constructor and refreshList create one per
	 * device. Later changes to a caller's list therefore do not show until refreshList is called.
	 */
	private ArrayList<SortDev> devList = new ArrayList<SortDev>();
	private LayoutInflater mInflater = null;
	private Activity activity;

	private final static boolean SCANED = true;
	private final static boolean SCANED_NULL = false;

	/**
	 * This constructor leaves mInflater and activity null, so only the two-argument constructor
	 * makes the adapter able to draw rows and launch the WiFi screen.
	 */
	public BlueToothAdapter() {

	}

	public BlueToothAdapter(Activity activity,
			ArrayList<BlueToothDeviceBean.BlueToothDevice> devList) {
		this.mInflater = LayoutInflater.from(activity);
		this.activity = activity;
		for (BlueToothDeviceBean.BlueToothDevice dev : devList) {
			SortDev sortDev = new SortDev(dev, SCANED_NULL);
			this.devList.add(sortDev);

		}
	}

	/**
	 * Every device starts unscanned again, so earlier scan ordering and icons are lost.
	 */
	public void refreshList(ArrayList<BlueToothDeviceBean.BlueToothDevice> devList) {
		this.devList.clear();
		for (int i = 0; i < devList.size(); i++) {
			SortDev sortDev = new SortDev(devList.get(i), SCANED_NULL);
			this.devList.add(sortDev);
		}
		this.notifyDataSetChanged();
	}

	// Moves the scanned device behind the other scanned ones and ahead of the unscanned ones
	public void sortList(BlueToothDeviceBean.BlueToothDevice dev) {
		if (null == dev || null == dev.getDevSn() || null == devList
				|| devList.isEmpty()) {
			Log.e("doormaster ", "sortList null");
			return;
		}

		// For [A(scanned), B, C(scanned), D], scanning D gives [A, C, D, B]. A device whose serial
		// is not already in the list is still added, so the list grows by one.
		SortDev sortDev = new SortDev(dev, SCANED);

		ArrayList<SortDev> sortLi = new ArrayList<SortDev>();
		for (SortDev item : devList) {
			// Any earlier entry with the same serial is skipped in both passes, so a rescanned
			// device appears only once.
			if (item.scaned && !item.device.getDevSn().equals(dev.getDevSn())) {
				sortLi.add(item);
			}
		}

		sortLi.add(sortDev);

		for (SortDev item : devList) {
			if (!item.device.getDevSn().equals(dev.getDevSn()) && !item.scaned) {
				sortLi.add(item);
			}
		}

		// The list reference is replaced with a new ArrayList, and rows are then redrawn in the
		// new order.
		devList = new ArrayList<SortDev>(sortLi);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return devList.size();
	}

	/**
	 * A new LibDevModel is built on each call; the WiFi click handler calls this four times for
	 * one tap.
	 */
	public LibDevModel getDev(int i) {
		return getLibDev(devList.get(i).device);
	}

	@Override
	public Object getItem(int position) {
		// Rows are read through getDev, since this returns null for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.buletooth_item_list, null);
			viewHolder = new ViewHolder();
			viewHolder.devName = (TextView) convertView
					.findViewById(R.id.item_text);
			viewHolder.item = (LinearLayout) convertView
					.findViewById(R.id.frag_item);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.ivWifi = (ImageView) convertView
					.findViewById(R.id.set_wifi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.devName.setText(devList.get(position).device.getDevName());
		if (devList.get(position).scaned) {
			viewHolder.image.setImageResource(R.drawable.lock_scaned);
		} else {
			viewHolder.image.setImageResource(R.drawable.lock_not_scaned);
		}

		// The listener keeps the position it was given at bind time, so it must be rebound
		// whenever sortList or refreshList moves rows.
		viewHolder.ivWifi.setOnClickListener(new TVClickListListener(position));
		return convertView;
	}

	/**
	 * Serial, type, MAC and key come from the device. Every other field gets the same fixed value
	 * for every device.
	 */
	public static LibDevModel getLibDev(BlueToothDeviceBean.BlueToothDevice bluetoothDev) {
		LibDevModel dev = new LibDevModel();
		dev.devSn = bluetoothDev.getDevSn();
		dev.devType = bluetoothDev.getDevType();
		dev.devMac = bluetoothDev.getDevMac();
		dev.eKey = bluetoothDev.geteKey();
		dev.endDate = "";
		dev.openType = 1;
		dev.privilege = 4;
		dev.startDate = "";
		dev.useCount = 0;
		dev.verified = 1;
		dev.cardno = "123";
		return dev;
	}

	public class SortDev {

		BlueToothDeviceBean.BlueToothDevice device = null;
		boolean scaned = false;

		public SortDev(BlueToothDeviceBean.BlueToothDevice dev, boolean scaned) {
			this.device = dev;
			this.scaned = scaned;
		}
	}

	class ViewHolder {
		TextView devName;
		ImageView image;
		LinearLayout item;
		ImageView ivWifi;
	}

	class TVClickListListener implements View.OnClickListener {
		private int position;

		public TVClickListListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only a tap on the set_wifi view starts the WiFi setup screen; any other view id is
			// ignored.
			switch (v.getId()) {

			case R.id.set_wifi:
				Intent intent = new Intent(activity,
						BlueToothSetWIFIActivity.class);
				intent.putExtra("devSn", getDev(position).devSn);
				intent.putExtra("devType", getDev(position).devType);
				intent.putExtra("devMac", getDev(position).devMac);
				intent.putExtra("eKey", getDev(position).eKey);
				activity.startActivity(intent);
				break;
			default:
				break;
			}
		}

	}

}
