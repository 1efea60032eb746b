/*
 * Shows city report entries as message rows, each with a title, a creation date formatted by
 * TimeUtils.formatPhotoDate, and a memo.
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
import com.weldevel.mjsq.vo.CityBeatify;

import java.util.List;

public class CityBeatifyListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<CityBeatify.CityReportVo> list;

	public CityBeatifyListAdapter(Context mContext, List<CityBeatify.CityReportVo> list) {
		this.mContext = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The list is read live, so changes to the caller's list appear after
		// notifyDataSetChanged.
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
		// The entry is fetched before the recycling check, so position must lie within the list.
		CityBeatify.CityReportVo infoVO = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.message_item, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.state = (TextView) view.findViewById(R.id.state);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(infoVO.getTITLE());
		// CREDATE is formatted for display by TimeUtils.formatPhotoDate rather than shown as
		// stored.
		holder.date.setText(TimeUtils.formatPhotoDate(infoVO.getCREDATE()));
		holder.content.setText(infoVO.getMEMO());
		
		
		return view;
	}

	class ViewHolder {
		TextView title;
		TextView date;
		TextView content;
		TextView state;
	}

}
