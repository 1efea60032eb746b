/*
 * Shows one tile per area, giving the master's scene name and an icon. The icon index is the
 * master's ICONURL parsed as an integer. It selects from SelectPopuWindow's selected array when
 * any device in the area reports DEVICESTATE "1", and from the plain array otherwise. For
 * positions 0 to 5, a fixed drawable then replaces that icon.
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
import com.weldevel.mjsq.vo.SmartQuyu;
import com.weldevel.mjsq.vo.SmartQuyuMaster;

import java.util.ArrayList;
import java.util.List;

public class GlobalAdapter extends BaseAdapter{
	Context context;
	List<SmartQuyu>deviceInfos;
public GlobalAdapter(Context context,List<SmartQuyu> deviceInfos){
	this.context=context;
	this.deviceInfos=deviceInfos;
}
public void setDeviceInfos(List<SmartQuyu>deviceInfos){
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
			view=LayoutInflater.from(context).inflate(R.layout.smart_home_global_item, null);
			holder.tv_title=(TextView)view.findViewById(R.id.tv_title);
			holder.image=(ImageView)view.findViewById(R.id.image);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		
		SmartQuyuMaster smartQuyuMaster=deviceInfos.get(position).getMaster();
		holder.tv_title.setText(smartQuyuMaster.getSCENENAME());
		// Index 0 is the default when ICONURL is null.
		int icon_path = 0;
		//获取场景的路径地址
		String quyu_path =deviceInfos.get(position).getMaster().getICONURL();
		//默认情况如果场景里面没有图片展示
		if(quyu_path!=null){
			// ICONURL must be a decimal integer within both icon arrays. A non-numeric string
			// makes parseInt throw NumberFormatException.
			icon_path=Integer.parseInt(quyu_path);
		}
		//判断是否所有设备下线
		ArrayList<SmartControl>arrayList=deviceInfos.get(position).getDetail();
		// Becomes true at the first device whose state is "1", and the loop stops there. getDetail
		// must return a non-null list.
		boolean insight=false;
		for(int i=0;i<arrayList.size();i++){
			SmartControl slave=arrayList.get(i);
			if(slave.getDEVICESTATE()!=null&&slave.getDEVICESTATE().equals("1")){
				insight=true;
				break;
			}
		}
		// Example: devices with states "0", null and "1" set insight to true, which picks
		// quyuPathsSelect[icon_path].
		if(insight){
			
			holder.image.setBackgroundResource(SelectPopuWindow.quyuPathsSelect[icon_path]);
		}else{
			holder.image.setBackgroundResource(SelectPopuWindow.quyuPaths[icon_path]);
		}
		// Runs after the icon choice, so for positions 0 to 5 the fixed room drawable overwrites
		// it. The online check therefore affects only position 6 onward.
		switch (position) {
		case 0://客厅
			holder.image.setBackgroundResource(R.drawable.keting);
			break;
		case 1://主卧
			holder.image.setBackgroundResource(R.drawable.zhuwo);
		
			break;
		case 2://儿童房	
			holder.image.setBackgroundResource(R.drawable.ertong);
			break;
		case 3://次卧
			holder.image.setBackgroundResource(R.drawable.ciwo);
			break;
		case 4://卫生间
			holder.image.setBackgroundResource(R.drawable.wc);
			break;
		case 5://过道
			holder.image.setBackgroundResource(R.drawable.guodao);
			break;
		default:
			break;
		}
		return view;
	}
	class ViewHolder{
		TextView tv_title;
		ImageView image;
	}

}
