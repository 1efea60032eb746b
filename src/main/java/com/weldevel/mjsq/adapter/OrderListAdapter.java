/*
 * Shows one row per order with the shop name, the total, a nested list of the order's items, a
 * state label and action buttons chosen by the master record's STATE code. The list and mContext
 * come from JwyBaseAdapter. Tapping pay starts PayActivity with the order's total, number and shop
 * id, then finishes the host activity. Tapping refund posts a message with what set to 3 to the
 * handler given by setHandler. Tapping cancel passes the order number and shop id to the
 * CancelOrderListener. The handler is used without a null check, so setHandler has to run before
 * any refund tap.
 */
package com.weldevel.mjsq.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.app.JwyBaseAdapter;
import com.weldevel.mjsq.PayActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.OrderListVO;
import com.weldevel.util.CancelOrderListener;
import com.weldevel.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends JwyBaseAdapter<OrderListVO.OrderList> {

	private LayoutInflater inflater;
	private Handler handler;
	private List<OrderUnPayGoodAdapter> adapters;
	private CancelOrderListener cancelOrderListener;

	/**
	 * adapters starts empty and gains one entry each time a row is bound.
	 */
	public OrderListAdapter(Context context, List<OrderListVO.OrderList> list, CancelOrderListener cancelOrderListener) {
		super(context, list);

		this.inflater = LayoutInflater.from(context);
		adapters = new ArrayList<>();
		this.cancelOrderListener = cancelOrderListener;
	}

	/**
	 * This only swaps the list reference and does not trigger a redraw itself.
	 */
	public void setData(List<OrderListVO.OrderList> list){
		this.list = list;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.order_list_adapter_layout, null);
			holder = new ViewHolder();
			holder.lv_order_item = (ListView) view.findViewById(R.id.lv_order_item);
			holder.tv_should_pay = (TextView) view.findViewById(R.id.tv_should_pay);
			holder.tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
			holder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
			holder.bottomlayout = (LinearLayout)  view.findViewById(R.id.bottomlayout);
			holder.shop_name = (TextView)  view.findViewById(R.id.shop_name);
			holder.tv_cancel = (TextView)  view.findViewById(R.id.tv_cancel);
			holder.tvRefund = (TextView)  view.findViewById(R.id.tv_refund);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final OrderListVO.OrderList model = list.get(position);
		holder.shop_name.setText(model.getMaster().getSHOPNAME());
		holder.tv_should_pay.setText("￥" + model.getMaster().getTOTALVAL());
		// A fresh nested adapter is built on every bind and appended to adapters, so that list
		// grows by one per bind, including rebinds of recycled rows.
		OrderUnPayGoodAdapter adapter = new OrderUnPayGoodAdapter(mContext,model.getDetail());
		adapters.add(adapter);
		holder.lv_order_item.setAdapter(adapter);
		// Runs after setAdapter so the height is worked out from the new order's items.
		Util.setListViewHeightBasedOnChildren(mContext, holder.lv_order_item);
		
		// Each case sets only the views it names, so the others keep whatever state a recycled row
		// last had. A STATE matching no case changes nothing but the text already set above, and
		// switching on a null string throws.
		switch (model.getMaster().getSTATE()) {
		case "NEW":
			holder.bottomlayout.setVisibility(View.VISIBLE);
			holder.tv_order_state.setText("待付款");
			holder.tv_pay.setVisibility(View.VISIBLE);
			holder.tv_pay.setText("付款");
			holder.tv_pay.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_pay.setBackground(mContext.getResources().getDrawable(R.drawable.order_pay_bg2));
			holder.tv_cancel.setVisibility(View.VISIBLE);
			holder.tv_cancel.setText("取消订单");
			holder.tvRefund.setVisibility(View.GONE);
			break;
		case "WZF":
			holder.bottomlayout.setVisibility(View.VISIBLE);
			holder.tvRefund.setVisibility(View.GONE);
			holder.tv_order_state.setText("待付款");
			holder.tv_pay.setText("付款");
			holder.tv_pay.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_pay.setBackground(mContext.getResources().getDrawable(R.drawable.order_pay_bg2));
			holder.tv_pay.setVisibility(View.VISIBLE);
			holder.tv_cancel.setVisibility(View.VISIBLE);
			holder.tv_cancel.setText("取消订单");
			break;
		case "YPS":
			holder.tv_order_state.setText("订单完成");
			holder.tv_cancel.setVisibility(View.GONE);
			holder.tv_pay.setVisibility(View.GONE);
			break;
		case "STL":
			holder.tv_order_state.setText("已结单");
			holder.bottomlayout.setVisibility(View.GONE);
			break;
		case "CNL":
			holder.tv_order_state.setText("已取消");
			holder.bottomlayout.setVisibility(View.GONE);
			break;
		case "RIN":
			holder.tv_order_state.setText("订单完成");
			holder.tv_cancel.setVisibility(View.GONE);
			holder.tv_pay.setVisibility(View.GONE);
			break;
		case "CFN":
			holder.bottomlayout.setVisibility(View.VISIBLE);
			holder.tv_pay.setVisibility(View.GONE);
			// For a paid order the refund button is hidden only for that one PAYTYPE value and
			// shown for every other value, including null.
			if ("云闪付".equals(model.getMaster().getPAYTYPE())) {
				holder.tvRefund.setVisibility(View.GONE);
			}else {
				holder.tvRefund.setVisibility(View.VISIBLE);
			}
			holder.tv_order_state.setText("已支付");
			holder.tv_cancel.setVisibility(View.GONE);
			break;
		// Here tv_pay is relabelled and restyled but its visibility is not set, so it keeps
		// whatever an earlier bind left.
		case "PSZ":
			holder.bottomlayout.setVisibility(View.VISIBLE);
			holder.tv_order_state.setText("配送中");
			holder.tv_pay.setText("确认收货");
			holder.tv_pay.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_pay.setBackground(mContext.getResources().getDrawable(R.drawable.order_pay_bg2));
			holder.tv_cancel.setVisibility(View.GONE);
			break;		
		case "RTN":
			holder.bottomlayout.setVisibility(View.GONE);
			holder.tv_order_state.setText("已退款");
			break;
		case "RVD":
			holder.tv_order_state.setText("已退款");
			holder.bottomlayout.setVisibility(View.GONE);
			break;
		case "SHZ":
			holder.bottomlayout.setVisibility(View.GONE);
			holder.tv_order_state.setText("退款审核中...");
			break;
		}
		// Listeners are reattached on every bind so that a recycled row acts on its current
		// position. Pay and refund share one listener class, which tells them apart by view id.
		holder.tv_pay.setOnClickListener(new MyOnClickListener(position));
		holder.tvRefund.setOnClickListener(new MyOnClickListener(position));
		// The cancel listener captures the bound model itself, not the position.
		holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancelOrderListener.cancerorder(model.getMaster().getORDERNUM(),model.getMaster().getSHOPID());
			}
		});
		return view;
	}

	class ViewHolder {
		ListView lv_order_item;
		TextView tv_should_pay;
		TextView tv_order_state;
		TextView tv_pay;
		TextView shop_name;
		LinearLayout bottomlayout;
		TextView tv_cancel;
		TextView tvRefund;
	}

	class MyOnClickListener implements View.OnClickListener {

		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_pay:
				Intent intent = new Intent(mContext, PayActivity.class);
				OrderListVO.OrderList order = list.get(position);
				// The total and shop id are passed as strings, index as the int 7 and the order
				// number as returned.
				intent.putExtra("order_data", String.valueOf(order.getMaster().getTOTALVAL()));
				intent.putExtra("order_number", order.getMaster().getORDERNUM());
				intent.putExtra("index", 7);
				intent.putExtra("SHOPID", String.valueOf(order.getMaster().getSHOPID()));

				mContext.startActivity(intent);
				((Activity)mContext).finish();
				break;
			case R.id.tv_refund:
				Message msg = new Message();
				Bundle bundle = new Bundle();
//				微信为1，其他为0
				if ("微信".equals(list.get(position).getMaster().getPAYTYPE())){
					bundle.putString("paytype","1");
				}else {
					bundle.putString("paytype","0");
				}

				bundle.putString("ordernum",list.get(position).getMaster().getORDERNUM());
				bundle.putString("amount",String.valueOf(list.get(position).getMaster().getTOTALVAL()));
				// what = 3 marks this message as a refund request. The bundle carries paytype,
				// ordernum and amount, all as strings.
				msg.what= 3;
				msg.setData(bundle);
				handler.sendMessage(msg);
				break;
			}
		}
	}
}
