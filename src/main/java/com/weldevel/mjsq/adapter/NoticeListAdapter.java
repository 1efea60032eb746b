/*
 * Shows notice messages in a list, one row per message with its title, creation date and remark
 * text. The constructor keeps the passed list by reference, and every count, item and bind reads
 * that list directly. A row's id is simply its position.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.Msg;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Msg> list;

	@Override
	public int getCount() {
		return list.size();
	}

	public NoticeListAdapter(Context context, List<Msg> list) {
		super();
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		// The item is read before the view is set up, so a position outside the list throws here.
		Msg notice_model = list.get(position);

		// A recycled row already carries its ViewHolder in the tag, so the findViewById lookups run
		// only once per inflated view.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.notice_item, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.content = (TextView) view.findViewById(R.id.content);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// All three fields are set on every call, because a recycled row still shows the text of
		// the item it last displayed.
		holder.title.setText(notice_model.getNOTICETITLE());
		holder.date.setText(notice_model.getCREDATE());
		holder.content.setText(notice_model.getREMARK());

		return view;
	}

	class ViewHolder {
		TextView title;
		TextView date;
		TextView content;
	}

}
