/*
 * Lists infrared forwarder devices, one row each with a name and the device UID. setDeviceInfos
 * swaps the whole list and redraws, and rows reuse a ViewHolder kept in the view tag.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.SmartControl;

import java.util.List;

/**
 * 红外转发器列表
 */
public class SmartHongwaiAdapter extends BaseAdapter {

	Context context;
	/**
	 * Must not be null, because getCount calls size() on it directly.
	 */
	List<SmartControl> deviceInfos;

	public SmartHongwaiAdapter(Context context, List<SmartControl> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	/**
	 * Replaces the list reference without copying it, then notifies the attached list so it
	 * queries getCount and getView again.
	 */
	public void setDeviceInfos(List<SmartControl> deviceInfos) {
		this.deviceInfos = deviceInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return deviceInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_hongwai_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SmartControl info = deviceInfos.get(position);
		// Shows NAME when present and DEVICENAME otherwise. The second text always shows the UID
		// with an ID prefix.
		holder.tv_name.setText(info.getNAME() != null ? info.getNAME() : info.getDEVICENAME());
		holder.tv_type.setText("ID：" + info.getUID());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_type;
	}
}
