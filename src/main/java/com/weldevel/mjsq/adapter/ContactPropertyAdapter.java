/*
 * Shows each property contact as one line of text: the department and the phone number joined by a
 * fullwidth colon, on the housing_item layout.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsContact;

import java.util.List;

public class ContactPropertyAdapter extends BaseAdapter {

	private List<RsContact.Contact> list;
	private LayoutInflater inflater;

	public ContactPropertyAdapter(Context context, List<RsContact.Contact> list) {
		this.list = list;
		// A single inflater is created up front and reused for every new row.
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
		ViewHolder holder = null;
		// The contact is fetched before the recycling check, so position must lie within the list.
		RsContact.Contact contact = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.housing_item, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The separator is a fullwidth colon (U+FF1A), so department "Service" and phone "5550100"
		// show as "Service：5550100".
		holder.title.setText(contact.getDEPARTMENT() + "：" + contact.getTEL());
		return view;
	}

	class ViewHolder {
		TextView title;
	}

}
