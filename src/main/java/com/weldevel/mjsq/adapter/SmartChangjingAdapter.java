/*
 * ListView adapter for scenes: each row shows the scene name and an icon taken from
 * SelectPopuWindow.qingjingPaths at the index stored as text in the scene master's ICONURL.
 * setDeviceInfos swaps in a new list and redraws.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.SceneList;

import java.util.List;

public class SmartChangjingAdapter extends BaseAdapter {
	Context context;
	List<SceneList> deviceInfos;

	public SmartChangjingAdapter(Context context, List<SceneList> deviceInfos) {
		this.context = context;
		this.deviceInfos = deviceInfos;
	}

	public void setDeviceInfos(List<SceneList> deviceInfos) {
		this.deviceInfos = deviceInfos;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return deviceInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.smart_home_quyu_item, null);
			holder=new ViewHolder();
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.img=(ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Forced visible on every bind so a recycled row always shows its icon.
		holder.img.setVisibility(View.VISIBLE);
		// ICONURL holds the index of the scene icon
		int index = 0;
		// A null ICONURL and the value -1 both fall back to index 0; any other value must parse as
		// an integer within qingjingPaths, e.g. "3" selects qingjingPaths[3].
		if(deviceInfos.get(position).getMaster().getICONURL()!=null){
			index = Integer.parseInt(deviceInfos.get(position).getMaster().getICONURL());
		}
		if (index==-1)
			index=0;
		holder.img.setBackgroundResource(SelectPopuWindow.qingjingPaths[index]);

		// The name is read from the same master object the icon index came from.
		holder.tv_name.setText(deviceInfos.get(position).getMaster().getSCENENAME());
		return convertView;
	}
	class ViewHolder{
		TextView tv_name;
		ImageView img;
	}

}
