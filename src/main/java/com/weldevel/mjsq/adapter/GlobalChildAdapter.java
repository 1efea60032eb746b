/*
 * Shows the devices of one area, each row giving a name, an online or offline suffix and an icon.
 * The icon index comes from getIcon, and null or -1 become 0. The plain icon from
 * SelectPopuWindow.shebeiPaths is drawn first. Then types A, A1, A2 and H1 switch to
 * shebeiPathsSelect when DEVICESTATE is "1". setDeviceInfos replaces the list and redraws.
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
import com.weldevel.mjsq.vo.SmartControl;

import java.util.ArrayList;
import java.util.List;

public class GlobalChildAdapter extends BaseAdapter {
	Context context;
	List<SmartControl>deviceInfos;
	public GlobalChildAdapter(Context context, ArrayList<SmartControl> deviceInfos){
		this.context=context;
		this.deviceInfos=deviceInfos;
	}
	public void setDeviceInfos(List<SmartControl>deviceInfos){
		this.deviceInfos=deviceInfos;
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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if(view==null){
				holder=new ViewHolder();
				view=LayoutInflater.from(context).inflate(R.layout.smart_home_global_child_item, null);
				holder.tv_title=(TextView)view.findViewById(R.id.tv_title);
				holder.image=(ImageView)view.findViewById(R.id.image);
				holder.state=(TextView)view.findViewById(R.id.state);
				view.setTag(holder);
			}else{
				holder=(ViewHolder)view.getTag();
			}
			
			SmartControl slave=deviceInfos.get(position);
			// The status text comes from DEVICESTATUS, a field separate from the DEVICESTATE that
			// drives the icon below.
			holder.state.setText(deviceStatus(slave.getDEVICESTATUS()));
			int icon_path = 0;
			holder.tv_title.setText(slave.getDEVICENAME());
			// A non-null NAME overrides DEVICENAME. The title is set on every bind, so a recycled
			// row never keeps an old name.
			if(slave.getNAME()!=null){
				holder.tv_title.setText(slave.getNAME());
			}
			String shebei_path=slave.getIcon();
			if(shebei_path!=null){
				// The icon string must parse as an integer, and the result indexes both icon
				// arrays. For example, "3" gives index 3, while null and "-1" both end at 0.
				icon_path=Integer.parseInt(shebei_path);
			}
			//找不到图片也搞一个路径
			if(icon_path==-1){
				icon_path=0;
			}
			// The plain icon is drawn first so that types not listed in the switch still show an
			// icon.
			holder.image.setBackgroundResource(SelectPopuWindow.shebeiPaths[icon_path]);
			// 按设备类型和开关状态切换图标
			switch (slave.getTYPE()) {
			// Switching on a String throws NullPointerException when TYPE is null. Every listed
			// case applies the same rule. For example, "A2" with DEVICESTATE "1" shows
			// shebeiPathsSelect[icon_path], while "0" or null shows shebeiPaths[icon_path];
			// "1".equals tolerates a null state.
			case "A"://插座
				if("1".equals(slave.getDEVICESTATE())){
					
					holder.image.setBackgroundResource(SelectPopuWindow.shebeiPathsSelect[icon_path]);
				}else{
					holder.image.setBackgroundResource(SelectPopuWindow.shebeiPaths[icon_path]);
				}
				break;

			case "A1":// 智能中控
				if("1".equals(slave.getDEVICESTATE())){
					holder.image.setBackgroundResource(SelectPopuWindow.shebeiPathsSelect[icon_path]);
				}else{
					holder.image.setBackgroundResource(SelectPopuWindow.shebeiPaths[icon_path]);
				}
				break;
			case "A2"://空调
				if("1".equals(slave.getDEVICESTATE())){
					holder.image.setBackgroundResource(SelectPopuWindow.shebeiPathsSelect[icon_path]);
				}else{
					holder.image.setBackgroundResource(SelectPopuWindow.shebeiPaths[icon_path]);
				}
				break;
			case "H1"://开关类型
				if("1".equals(slave.getDEVICESTATE())){
					holder.image.setBackgroundResource(SelectPopuWindow.shebeiPathsSelect[icon_path]);
				}else{
					holder.image.setBackgroundResource(SelectPopuWindow.shebeiPaths[icon_path]);
				}
				break;
			default:
				break;
			}
			
			return view;
		}
		class ViewHolder{
			TextView tv_title;
			ImageView image;
			TextView state;
		}
		/**
		 * Only the exact string "0" maps to the offline label, and any other value, including an
		 * empty string, maps to online. A null argument throws, because equals is called on it.
		 */
		private String deviceStatus(String devicestate){
			String statestr="";
			if(devicestate.equals("0")){
				statestr="（离线）";
			}else{
				statestr="（在线）";
			}
			return statestr;
		}
}
