/*
 * Renders feedback records as rows showing the memo as the title, the creation date, a type label
 * and a status label. The type label gets one colour and background when it equals "建议" and
 * another for any other type. The list is supplied once in the constructor and has no setter.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsFeedBackVO;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter{
	private Context mContext;
	private List<RsFeedBackVO.FeedBackVO>list;
	private LayoutInflater inflater;
	
	public FeedBackAdapter(Context context,List<RsFeedBackVO.FeedBackVO>list){
		mContext=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
		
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
		ViewHolder viewHolder;
		// The record is read before any inflation, so position must lie within the list's bounds.
		RsFeedBackVO.FeedBackVO f=list.get(position);
		if(view==null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.feed_back_item, null);
			viewHolder.title =  (TextView) view.findViewById(R.id.title);
			viewHolder.date = (TextView) view.findViewById(R.id.date);
			viewHolder.content = (TextView) view.findViewById(R.id.content);
			viewHolder.state = (TextView) view.findViewById(R.id.state);
			viewHolder.type = (TextView) view.findViewById(R.id.type);

			// The holder is stored as the tag so the else branch can reuse the cached views
			// without further lookups.
			view.setTag(viewHolder);

		}else{
			viewHolder = (ViewHolder)view.getTag();
		}
		viewHolder.title.setText(f.getMEMO());
		viewHolder.date.setText(f.getCREDATE());
		viewHolder.type.setText(f.getTYPE_DSC());
		// TYPE_DSC must be non-null, since equals is called on it. Both branches set the colour
		// and the background together, so a recycled row never keeps the previous record's
		// styling.
		if(f.getTYPE_DSC().equals("建议")){
			viewHolder.type.setTextColor(mContext.getResources().getColor(R.color.fd01));
			viewHolder.type.setBackgroundResource(R.drawable.feedbackbtn1);
		}else{
			viewHolder.type.setTextColor(mContext.getResources().getColor(R.color.fd02));
			viewHolder.type.setBackgroundResource(R.drawable.feedbackbtn2);
		}
		viewHolder.state.setText(f.getSTATUS_DSC());
		return view;
	}
	class ViewHolder{
		TextView title;
		TextView date;
		TextView content;
		TextView state;
		TextView type;
	}
}
