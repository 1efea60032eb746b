/*
 * Lists door-lock unlock records from the lock SDK. It maps each record's unlock type to a fixed
 * label and formats the creation time through GetTimeUtil.long2StringHHmm. Data arrives through
 * setData, which redraws the list, and a null list shows as empty.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.optimus.lock.api.bean.Record;
import com.weldevel.mjsq.R;
import com.weldevel.util.GetTimeUtil;

import java.util.List;

public class SmartLockODRecordAdapter extends BaseAdapter {
	/**
	 * Created once from the constructor's context and reused for every row that is inflated.
	 */
	private LayoutInflater inflater;
	/**
	 * Null until setData is called; getCount returns 0 while it is null.
	 */
	private List<Record.DataBean> list;

	public SmartLockODRecordAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void  setData(List<Record.DataBean> list){
		this.list=list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		if(list==null){
			return 0;
		}else {
			return list.size();
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.layout_smart_open_door_record_item, null);
			holder.title=(TextView)convertView.findViewById(R.id.title);
			holder.time=(TextView)convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
 		Record.DataBean dataBean = list.get(position);
		// The type string is compared in a fixed order against the known values, and the first
		// match sets the title. unlockRelation and its unlockType must be non-null, or equals
		// throws.
		if(dataBean.unlockRelation.unlockType.equals("unlock_fingerprint")){
			holder.title.setText("指纹解锁");
		}else if(dataBean.unlockRelation.unlockType.equals("unlock_password")){
			holder.title.setText("普通密码解锁");
		}else if(dataBean.unlockRelation.unlockType.equals("unlock_temporary")){
			holder.title.setText("临时密码解锁");
		}else if(dataBean.unlockRelation.unlockType.equals("unlock_dynamic")){
			holder.title.setText("动态密码解锁");
		}else if(dataBean.unlockRelation.unlockType.equals("unlock_card")){
			holder.title.setText("卡片解锁");
		}else if(dataBean.unlockRelation.unlockType.equals("unlock_key")){
			holder.title.setText("钥匙解锁");
		}else if(dataBean.unlockRelation.unlockType.equals("alarm_lock")){
			holder.title.setText("告警");
		}else if(dataBean.unlockRelation.unlockType.equals("unlock_app")){
			holder.title.setText("App远程解锁");
		}else if(dataBean.unlockRelation.unlockType.equals("hijack")){
			holder.title.setText("劫持告警");
		}
		// For a type not in the chain, no title is set and the view keeps its earlier text. The
		// time is set for every record.
		holder.time.setText(GetTimeUtil.long2StringHHmm(dataBean.createTime));

		return convertView;
	}
	
	class ViewHolder{
		TextView title;
		TextView time;
	}
	
}
