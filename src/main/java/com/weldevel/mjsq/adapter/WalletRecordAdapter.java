/*
 * Renders wallet top-up or spending records, one row per record with an amount and a time. The
 * kind string given to the constructor is placed before every amount. A time made only of ten or
 * more digits is treated as epoch milliseconds and reformatted; any other time is shown as it is.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.cropimage.utils.TimeUtils;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RecordVo;

import java.util.List;

/**
 * 钱包充值或消费记录: 金额与时间
 */
public class WalletRecordAdapter extends BaseAdapter {

	private List<RecordVo.Record> list;
	private LayoutInflater inflater;
	/**
	 * Label placed before each amount, the same for every row of this adapter.
	 */
	private String kind;

	public WalletRecordAdapter(Context context, List<RecordVo.Record> list, String kind) {
		this.list = list;
		this.kind = kind;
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
		if (view == null) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false gives the row its layout params without
			// adding it to the parent here.
			view = inflater.inflate(R.layout.wallet_record_item, parent, false);
			holder.money = (TextView) view.findViewById(R.id.tv_money);
			holder.time = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		RecordVo.Record record = list.get(position);
		// The amount is formatted to two decimals, so 12.5 shows as 12.50 followed by the yuan
		// unit.
		holder.money.setText(kind + " " + String.format("%.2f", record.getADDBALANCE()) + "元");
		String time = record.getCREDATE();
		// 时间为毫秒数时按日期显示
		if (time != null && time.matches("\\d{10,}")) {
			// The regex needs ten or more digits, so a value such as 1500000000000 takes this
			// path. Values with any non-digit or with fewer digits keep their original text.
			time = TimeUtils.timeFormat(Long.parseLong(time), "yyyy-MM-dd HH:mm");
		}
		holder.time.setText(time == null ? "" : time);
		return view;
	}

	class ViewHolder {
		TextView money;
		TextView time;
	}

}
