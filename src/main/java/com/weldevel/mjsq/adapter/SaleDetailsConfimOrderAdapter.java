/*
 * Shows the items of an order confirmation, one row per ShopsCart, with name, quantity and price.
 * The cart list is given at construction and read directly by getCount and getView. A caller that
 * changes that list must call notifyDataSetChanged itself.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.db.entity.ShopsCart;

import java.util.List;

public class SaleDetailsConfimOrderAdapter extends BaseAdapter {

	Context context;
	View.OnClickListener cliker;
	private LayoutInflater layoutInflater;
	private List<ShopsCart> carts;

	public SaleDetailsConfimOrderAdapter(Context context,View.OnClickListener cliker,List<ShopsCart> carts) {
		this.context = context;
		this.carts = carts;
		layoutInflater = LayoutInflater.from(context);
		this.cliker = cliker;
	}

	@Override
	public int getCount() {
		// The count comes straight from the constructor's list, so that list must be non-null.
		return carts.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// The layout is inflated and its views looked up only when no recycled view is offered;
		// otherwise the holder is taken from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.sale_details_confirm_order_item, null);

			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		ShopsCart infoVO = carts.get(position);


		viewHolder.name.setText(infoVO.getName());
		// A quantity of 3 shows as "x3"; the price is shown as getPrice returns it, with a leading
		// ￥ sign.
		viewHolder.num.setText("x"+infoVO.getNum());
		viewHolder.price.setText("￥"+infoVO.getPrice());


		return convertView;
	}



	class ViewHolder {
		TextView name;
		TextView num;
		TextView price;
	}

}
