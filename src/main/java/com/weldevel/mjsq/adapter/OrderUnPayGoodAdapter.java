/*
 * Adapter for goods in an order: each row shows the product name, count, unit value and an image
 * fetched with Universal-Image-Loader. One loader/options pair is built in the constructor and
 * reused for every row.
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
import com.weldevel.mjsq.vo.OrderListVO;

import java.util.List;

/**
 * 订单中的商品 (图片、名称、数量、单价)
 */
public class OrderUnPayGoodAdapter extends BaseAdapter {

	private Context context;
	private List<OrderListVO.OrderDetail> list;
	private Object[] imageLoadObj;

	public OrderUnPayGoodAdapter(Context context, List<OrderListVO.OrderDetail> list) {
		this.context = context;
		this.list = list;
		// roundPx 0 gives square-cornered images.
		imageLoadObj = ImageLoadUtils.initImageLoad(context, 0);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			// A null root on inflate means the row XML's root layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_unpay_good_item, null);
			holder = new ViewHolder();
			holder.goodImg = (ImageView) convertView.findViewById(R.id.good_img);
			holder.goodName = (TextView) convertView.findViewById(R.id.good_name);
			holder.goodNum = (TextView) convertView.findViewById(R.id.good_num);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.good_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderListVO.OrderDetail detail = list.get(position);
		holder.goodName.setText(detail.getPRODNAME());
		// A null COUNT or VAL leaves only the prefix; for example, COUNT 3 shows "x3" and a null
		// COUNT shows "x".
		holder.goodNum.setText("x" + (detail.getCOUNT() == null ? "" : detail.getCOUNT()));
		holder.goodPrice.setText("￥" + (detail.getVAL() == null ? "" : detail.getVAL()));
		if (detail.getGOODSIMAGE() != null) {
			// GOODSIMAGE is appended to a fixed images URL prefix, and rows without it load no
			// image.
			ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + detail.getGOODSIMAGE(), holder.goodImg);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView goodImg;
		TextView goodName;
		TextView goodNum;
		TextView goodPrice;
	}
}
