/*
 * Lists shops with name, remark, image and a badge showing the cart count that ShopsCartDao
 * returns for the shop's RID. The list is kept from construction and read directly. getView
 * queries the DAO on every bind, so the badge follows the database each time the list is redrawn.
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
import com.weldevel.mjsq.base.db.dao.ShopsCartDao;
import com.weldevel.mjsq.vo.SaleListVo;

import java.util.List;

public class Sale_List_Adapter extends BaseAdapter {

	Context context;
	View.OnClickListener cliker;
	private Object[] imageLoadObj;
	private List<SaleListVo.SaleVo> list;
    private ShopsCartDao shopsCartDao;
	/**
	 * Creates the image loader objects and the DAO once per adapter; the list is kept as the same
	 * reference, so after changing it the caller must call notifyDataSetChanged.
	 */
	public Sale_List_Adapter(Context context, View.OnClickListener cliker,List<SaleListVo.SaleVo> data) {
		this.context = context;
		this.cliker = cliker;
		imageLoadObj = ImageLoadUtils.initImageLoad(context, 0);
		this.list = data;
		shopsCartDao = new ShopsCartDao(context);
	}

	@Override
	public int getCount() {
		return list.size();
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
		SaleListVo.SaleVo infoVO = list.get(position);
		ViewHolder viewHolder = null;

		// Inflates the row and caches its views only for a fresh row; recycled rows return their
		// holder from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sale_item, null);

			viewHolder.sale_item_textView01 = (TextView)convertView.findViewById(R.id.sale_item_textView01);
			viewHolder.sale_item_imageView01 = (ImageView)convertView.findViewById(R.id.sale_item_imageView01);
			viewHolder.sale_item_textView02 = (TextView)convertView.findViewById(R.id.sale_item_textView02);
			viewHolder.num = (TextView)convertView.findViewById(R.id.num);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        int queryCount = shopsCartDao.queryBySidAll(infoVO.getRID());
        // Both branches set visibility so a recycled row does not keep another shop's badge; for
        // example, 4 shows "4", and 0 uses GONE, which removes the badge and its space.
        if(queryCount>0){
            viewHolder.num.setText(queryCount+"");
            viewHolder.num.setVisibility(View.VISIBLE);
        }else{
            viewHolder.num.setVisibility(View.GONE);
        }
		viewHolder.sale_item_textView01.setText(infoVO.getSHOPNAME());
		viewHolder.sale_item_textView02.setText(infoVO.getREMARK());
        // The shop image path is appended to a fixed server base URL and loaded through
        // ImageLoadUtils.
        ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/"+infoVO.getSHOPIMAGE(),
                viewHolder.sale_item_imageView01);

		return convertView;
	}



	class ViewHolder {
		ImageView sale_item_imageView01;
		TextView sale_item_textView01;
		TextView sale_item_textView02;
        TextView num;
	}

}
