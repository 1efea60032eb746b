/*
 * Binds a list of coupon records to list rows. setData swaps in a new list and triggers a redraw,
 * and getCount reports zero while no list is set. getView inflates a row or reuses one, caching
 * its child views in a HolderView stored as the row's tag, then fills in the icon, name, usage
 * note and start and end dates.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.CouponVo;
import com.weldevel.util.Tool;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private Context mContext;
	private List<CouponVo.Coupon> mList;

	public CouponAdapter(Context context) {
		super();
		this.mContext = context;
	}

	/**
	 * Keeps the caller's list by reference, then notifyDataSetChanged makes the list view call
	 * getCount and getView again.
	 */
	public void setData(List<CouponVo.Coupon> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield 0, so getView is never asked for a row before
		// setData supplies data.
		if (mList != null && mList.size() > 0) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HolderView hv;
		// A recycled row already carries its HolderView in the tag, so findViewById runs only once
		// for each inflated row.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_coupon, null);
			hv = new HolderView();
			hv.iv = (ImageView) view.findViewById(R.id.coupon_iv);
			hv.couponName = (TextView) view.findViewById(R.id.coupon_name);
			hv.remark = (TextView) view.findViewById(R.id.remark);
			hv.startTime = (TextView) view.findViewById(R.id.start_time);
			hv.endTime = (TextView) view.findViewById(R.id.end_time);
			view.setTag(hv);
		} else {
			hv = (HolderView) view.getTag();
		}
		CouponVo.Coupon coupon = mList.get(position);
		// A null entry leaves the reused row showing whatever it last displayed.
		if (coupon != null) {
			if(coupon.isHeightShow()){
				hv.iv.setBackgroundResource(R.drawable.dazhe_dark);
			}else{
				hv.iv.setBackgroundResource(R.drawable.dazhe_height);
			}
			hv.couponName.setText(coupon.getCouponName());
			// An empty note clears the text explicitly; otherwise a recycled row would keep the
			// previous coupon's note.
			if (!TextUtils.isEmpty(coupon.getRemark())){
				hv.remark.setText("使用说明: " + coupon.getRemark());
			}else{
				hv.remark.setText("");
			}
			
			hv.startTime.setText(Tool.getDateToString(coupon.getStartTime(), "yyyy年MM月dd日"));
			// The end date is prefixed with "--" so that the two dates read as a range.
			hv.endTime.setText("--" + Tool.getDateToString(coupon.getEndTime(), "yyyy年MM月dd日"));
		}
		return view;
	}

	class HolderView {
		ImageView iv;
		TextView couponName;
		TextView remark;
		TextView startTime;
		TextView endTime;
	}

}
