/*
 * Shows each Bluetooth entry's lock name as a single text row. The row layout is inflated on first
 * use, and its holder is reused after that.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsBlueToothVO;

import java.util.List;

public class BlueToothOpenAdapter extends BaseAdapter {

	private List<RsBlueToothVO.BlueToothList> list;
	private Context context;
	
	public BlueToothOpenAdapter(Context context, List<RsBlueToothVO.BlueToothList> list) {
		this.context = context;
		this.list = list;
	}

	
	@Override
	public int getCount() {
		// The list is read live, so entries the caller adds or removes show after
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
		if (view == null) {
			holder = new ViewHolder();
			// An inflater is taken from the stored context each time a new row is created, rather
			// than being kept in a field.
			view = LayoutInflater.from(context).inflate(R.layout.blue_tooth_open, null);
			holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Positions run from 0 up to getCount, which is the size of this same list.
		RsBlueToothVO.BlueToothList infoVO = list.get(position);
		holder.tvTitle.setText(infoVO.getLOCKNAME());
		
		return view;
	}

	class ViewHolder{
		private TextView tvTitle;
	}
	
}
