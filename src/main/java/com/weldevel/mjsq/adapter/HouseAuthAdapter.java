/*
 * Adapter that shows plain strings, one per row, in a house_auth_item layout; it keeps the
 * caller's list, which must not be null.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;

import java.util.List;

/**
 * 房屋认证: 楼栋 / 单元 / 房间名称列表
 */
public class HouseAuthAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater;

	public HouseAuthAdapter(Context context, List<String> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// New rows get a ViewHolder stored as the view tag, and recycled rows read it back instead
		// of calling findViewById again.
		if (view == null) {
			holder = new ViewHolder();
			// Passing parent with attachToRoot false applies the row's layout params without
			// adding the row to the parent.
			view = inflater.inflate(R.layout.house_auth_item, parent, false);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.name.setText(list.get(position));
		return view;
	}

	class ViewHolder {
		TextView name;
	}

}
