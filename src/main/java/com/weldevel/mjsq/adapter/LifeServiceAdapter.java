/*
 * Adapter that shows one service name string per cell, using the horizontal_list_item layout.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活服务网格 (服务名称)
 */
public class LifeServiceAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list so that getCount and getView have a list to read.
	 */
	private List<String> list = new ArrayList<>();

	public LifeServiceAdapter(Context context) {
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are inflated against the parent with attachToRoot false and then reused; the name
		// view is looked up on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.category_name)).setText(list.get(position));
		return convertView;
	}
}
