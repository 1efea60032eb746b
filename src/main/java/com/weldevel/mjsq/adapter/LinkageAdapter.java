/*
 * Adapter for linkage rules. Each item is read as a LinkageMaster, and its master record supplies
 * the row name and a type label. The list is raw, so an element of any other type fails at the
 * cast in getView.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.LinkageMaster;
import com.weldevel.mjsq.vo.LinkageMasterVo;

import java.util.List;

/**
 * 联动列表：名称和联动类型（A 报警联动, B 定时联动, C 条件联动）
 */
public class LinkageAdapter extends BaseAdapter {

	private Context context;
	private List deviceInfos;

	public LinkageAdapter(Context context, List deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	/**
	 * Only replaces the list reference and makes no notifyDataSetChanged call.
	 */
	public void setDeviceInfos(List deviceInfos) {
		this.deviceInfos = deviceInfos;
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
			// Inflated with a null root, so the row XML's root layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_linkage_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LinkageMasterVo master = ((LinkageMaster) deviceInfos.get(position)).getMaster();
		holder.tv_name.setText(master.getNAME());
		String type = "";
		// Any TYPE other than A, B or C, null included, leaves the label empty.
		if ("A".equals(master.getTYPE())) {
			type = "报警联动";
		} else if ("B".equals(master.getTYPE())) {
			type = "定时联动";
		} else if ("C".equals(master.getTYPE())) {
			type = "条件联动";
		}
		holder.tv_type.setText(type);
		// Every row gets the first icon in liandongPaths, whatever its type.
		holder.img.setBackgroundResource(SelectPopuWindow.liandongPaths[0]);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_type;
		ImageView img;
	}
}
