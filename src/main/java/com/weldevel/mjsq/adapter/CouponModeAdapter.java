/*
 * Lists payment options, each given as a map from an integer code to a label. Each row shows an
 * icon chosen by the code, the label text and a checkbox that the row's button toggles. setMode
 * stores a selected code in mWhichMode and redraws. getItem returns null, so callers read options
 * from their own list.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public  class CouponModeAdapter extends BaseAdapter{
	ArrayList<Map<Integer, String>>listMaps;
	Context context;
	/**
	 * Stays -1 until setMode is called.
	 */
	int mWhichMode=-1;
	public	CouponModeAdapter(Context context){
		this.context=context;
	}
	public void setData(ArrayList<Map<Integer, String>>listMaps){
		this.listMaps=listMaps;
		notifyDataSetChanged();
	}
	/**
	 * 哪种支付方式被选中
	 * @param code
	 */
	public void setMode(int code){
		mWhichMode=code;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before setData.
		if (listMaps==null) {
			return 0;
		}
		return listMaps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		ViewHolder holder;
		 if(v==null){
			 holder=new ViewHolder();
			 v=LayoutInflater.from(context).inflate(R.layout.coupon_mode_item, null);
			 holder.icon=(ImageView)v.findViewById(R.id.icon);
			 holder.checkBox=(CheckBox)v.findViewById(R.id.pay_mode_select);
			 holder.textView=(TextView)v.findViewById(R.id.pay_mode_type);
			 holder.balance_textview=(TextView)v.findViewById(R.id.balance_textview);
			 holder.rechargeBtn=(Button)v.findViewById(R.id.recharge);
			 v.setTag(holder);
		 }else{
			 holder=(ViewHolder)v.getTag();
		 }
		 Map<Integer, String> map=listMaps.get(index);
		 int code=0;
		 String type=null;
		 // The loop keeps the last entry it visits, so each map is meant to hold a single
		 // code-label pair. For example, a map holding code 1 gives the jifen icon and that
		 // entry's label. An empty map leaves code 0 and a null label.
		 Iterator<Entry<Integer,String>>iterator=map.entrySet().iterator();
		 while(iterator.hasNext()){
			 Entry<Integer, String> 	entry=iterator.next();
			 code=entry.getKey();
			 type=entry.getValue();
		 }
		 setImageViewIcon(code, holder.icon);
		 holder.textView.setText(type);
		 final ViewHolder viewHolder=holder;
		 Log.d("community2","mWhichMode=="+mWhichMode);
		 
		 // A new listener is attached on every bind and replaces the one left from the row's
		 // previous position. It captures this row's holder through the final copy, so a click
		 // toggles the checkbox in the same row.
		 holder.rechargeBtn.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View clicked) {
		
				if(viewHolder.checkBox.isChecked()){
					viewHolder.checkBox.setChecked(false);
				}else{
					viewHolder.checkBox.setChecked(true);
				}

			}
		} );
	return v;
	}
	void setImageViewIcon(int code,ImageView icon){
		// Codes other than 0 and 1 leave the background unchanged, so a recycled row keeps
		// whatever icon it showed before.
		switch (code) {
		case 0:
			icon.setBackgroundResource(R.drawable.dazhe_height);
			break;
		case 1:
			icon.setBackgroundResource(R.drawable.jifen);
			break;
		}
		
	}

	class ViewHolder{
		CheckBox checkBox;
		TextView textView;
		//余额
		TextView balance_textview;
		//充值按钮
		Button rechargeBtn;
		ImageView icon;
	}
}
