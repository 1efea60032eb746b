/*
 * Adapter that shows one name per second-level category; setData swaps in the caller's own list
 * and redraws.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.SecondCategoryVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家二级分类 (横向列表或网格)
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so that getCount works before setData is called.
	 */
	private List<SecondCategoryVo.SecondCategory> list = new ArrayList<>();

	public HorizontalListViewAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SecondCategoryVo.SecondCategory> list) {
		// A null list is ignored and the previous data kept, so list is never null.
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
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
		// Recycled rows are reused without a holder, so the name view is looked up on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.category_name)).setText(list.get(position).getName());
		return convertView;
	}
}
