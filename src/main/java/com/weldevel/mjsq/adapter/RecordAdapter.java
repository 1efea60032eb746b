/*
 * Feeds an alarm-record list in which each row shows a device name, the alarm content and the
 * alarm time from an RsRecord.Record. Each row view is inflated once, and later rows reuse it
 * through a ViewHolder stored in the view tag.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内机报警记录：设备名称、报警内容、报警时间
 */
public class RecordAdapter extends BaseAdapter {

	/**
	 * Holds untyped items, but getView casts every one to RsRecord.Record, so the list may contain
	 * only those.
	 */
	private List<?> data;
	private Context context;

	public RecordAdapter(List<?> data, Context context) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.data = data != null ? data : new ArrayList<Object>();
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.smart_home_record_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RsRecord.Record record = (RsRecord.Record) data.get(position);
		// The name falls back from NAME to DEVICENAME. If both are null, the next line shows the
		// UID after an ID label.
		String name = record.getNAME() != null ? record.getNAME() : record.getDEVICENAME();
		holder.tv_name.setText(name != null ? name : "ID：" + record.getUID());
		// Null content shows a default alarm label, and a null time shows empty text.
		holder.tv_content.setText(record.getCONTENT() != null ? record.getCONTENT() : "报警");
		holder.tv_time.setText(record.getALARMTIME() != null ? record.getALARMTIME() : "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
	}
}
