/*
 * Binds payment detail records to rows that show the fee name, rate, quantity and total. A row's
 * views are looked up once, kept in a ViewHolder tag and reused when the row is recycled.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsPaymentDetail;

import java.util.List;

public class BillDetailsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RsPaymentDetail.PaymentDetail> list;
	private Context mContext;

	public BillDetailsAdapter(Context mContext, List<RsPaymentDetail.PaymentDetail> list) {
		this.mContext = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The list is read live on every call, so changes to the caller's list appear after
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
		// The record is fetched before the recycling check, so position must lie within the list.
		RsPaymentDetail.PaymentDetail infoVO = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.bill_details_item, null);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.feilv = (TextView) view.findViewById(R.id.feilv);
			holder.count = (TextView) view.findViewById(R.id.count);
			holder.price = (TextView) view.findViewById(R.id.price);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.name.setText(infoVO.getFEENAME());
		// Each number is turned into text with + "", because TextView.setText(int) would treat a
		// bare int as a resource id.
		holder.feilv.setText(infoVO.getFEERATE() + "");
		// The (int) cast drops any fractional part, so a quantity of 2.7 would show as 2.
		holder.count.setText((int) infoVO.getQUANTITY() + "");
		holder.price.setText(infoVO.getFEETOTAL() + "");

		return view;
	}

	class ViewHolder {
		TextView name;
		TextView feilv;
		TextView count;
		TextView price;
	}

}
