/*
 * Shows a list of strings, one per row, in the single TextView of the sale_date_item layout,
 * reusing rows through a ViewHolder tag.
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

public class DateAdapter extends BaseAdapter {
	private List<String> dates;
	private LayoutInflater layoutInflater;
	Context context;

	public DateAdapter(Context context, List<String> dates) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// The list is held by reference, so changes the owner makes appear only after
		// notifyDataSetChanged.
		this.dates = dates;
	}

	@Override
	public int getCount() {

		// dates must be non-null, because the constructor does not check it.
		return dates.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, boxed as an Integer, rather than the string at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = layoutInflater.inflate(R.layout.sale_date_item, null);
			holder.date = (TextView) v.findViewById(R.id.date);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();

		}
		holder.date.setText(dates.get(index));

		return v;
	}

	class ViewHolder {
		TextView date;
	}

}
