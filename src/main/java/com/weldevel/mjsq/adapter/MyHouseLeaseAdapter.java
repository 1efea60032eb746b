/*
 * Adapter for house lease listings: each row shows the title, creation date, address and price of
 * a HouseLease in a house_lease_item layout.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsHouseLease;

import java.util.List;

/**
 * 房屋租赁列表
 */
public class MyHouseLeaseAdapter extends BaseAdapter {

	private List<RsHouseLease.HouseLease> list;
	private LayoutInflater inflater;

	public MyHouseLeaseAdapter(Context context, List<RsHouseLease.HouseLease> list) {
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
		// The item is fetched before the recycle check, because it does not depend on the row
		// view.
		RsHouseLease.HouseLease lease = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			// A null root on inflate means the row XML's root layout params are not applied.
			view = inflater.inflate(R.layout.house_lease_item, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.price = (TextView) view.findViewById(R.id.price);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(lease.getTITLE());
		holder.date.setText(lease.getCREDATE());
		// The content view holds the ADDRESS field.
		holder.content.setText(lease.getADDRESS());
		// PRICE is set as given, with no currency sign or formatting added here.
		holder.price.setText(lease.getPRICE());
		return view;
	}

	class ViewHolder {
		TextView title;
		TextView date;
		TextView content;
		TextView price;
	}
}
