/*
 * Shows each payment's bill date and total, with a currency sign in front of the total. Tapping a
 * row opens BillDetails and passes it the payment's UUID, the total as text, and the index given
 * to the constructor.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.BillDetails;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.RsPayment;

import java.util.List;

public class BillListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RsPayment.Payment> list;
	private Context context;
	/**
	 * Passed unchanged to every BillDetails launch as the "index" extra; the caller decides what
	 * it means.
	 */
	private int index;

	public BillListAdapter(Context context, List<RsPayment.Payment> list, int index) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.index = index;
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
		ViewHolder holder = null;
		// Declared final so the click listener created below can capture this row's payment.
		final RsPayment.Payment infoVO = list.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.bill_list_item, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.price = (TextView) view.findViewById(R.id.price);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(infoVO.getBILLDATE());
		// The prefix is the fullwidth yen sign (U+FFE5), followed by the total converted to text.
		holder.price.setText("\uffe5" + infoVO.getBILLTOTAL());
		// The listener is replaced on every bind, so a recycled row opens the payment it currently
		// shows rather than the one it was first built for.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extras are "uuid", "index" and "price", and "price" is the same total shown
				// in the row.
				Intent intent = new Intent(context, BillDetails.class);
				intent.putExtra("uuid", infoVO.getUUID());
				intent.putExtra("index", index);
				intent.putExtra("price", infoVO.getBILLTOTAL() + "");
				context.startActivity(intent);
			}
		});

		return view;
	}

	class ViewHolder {
		TextView title;
		TextView price;
	}

}
