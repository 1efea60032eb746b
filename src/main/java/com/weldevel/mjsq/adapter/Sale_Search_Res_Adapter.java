/*
 * Shows search results as product rows with name, remarks, price and an image from the image
 * server. setList replaces the results and redraws the list. getView binds each DetailsListVo to a
 * recycled or newly inflated row through its ViewHolder.
 */
package com.weldevel.mjsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.db.dao.ShopsCartDao;
import com.weldevel.mjsq.view.AddWidget;
import com.weldevel.mjsq.vo.DetailsListVo;

import java.util.List;

public class Sale_Search_Res_Adapter extends BaseAdapter {

	Context context;
	View.OnClickListener cliker;
	private Object[] imageLoadObj;
	private LayoutInflater layoutInflater;
    List<DetailsListVo> list;
    private ShopsCartDao shopsCartDao;
	public Sale_Search_Res_Adapter(Context context, View.OnClickListener cliker, List<DetailsListVo> list) {
		this.context = context;
		this.cliker = cliker;
		imageLoadObj = ImageLoadUtils.initImageLoad(context, 0);
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		shopsCartDao = new ShopsCartDao(context);
	}

	/**
	 * Replacing the list and calling notifyDataSetChanged together makes the list re-query
	 * getCount and every visible row.
	 */
	public void setList(List<DetailsListVo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private int postion = 0;
	public void setPostion(int postion){
		this.postion = postion;
	}

	@Override
	public int getCount() {
		// getCount reads the list size directly, so neither the constructor nor setList may be
		// given null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // The product is fetched before the view is prepared, so a position outside the list fails
        // before any row is inflated.
        final DetailsListVo infoVO = list.get(position);
		ViewHolder viewHolder = null;

		// The layout is inflated and its four views looked up only for a fresh row; a recycled row
		// brings its holder in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.sale_search_res_item, null);

            viewHolder.sale_item_imageView01 = (ImageView)convertView.findViewById(R.id.sale_item_imageView01);
            viewHolder.sale_item_textView01 = (TextView)convertView.findViewById(R.id.sale_item_textView01);
            viewHolder.sale_item_textView02 = (TextView)convertView.findViewById(R.id.sale_item_textView02);
            viewHolder.tvPrice = (TextView)convertView.findViewById(R.id.tv_price);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}






        viewHolder.sale_item_textView01.setText(infoVO.getPRODNAME());
        viewHolder.sale_item_textView02.setText(infoVO.getREMARKS());
		  // getStrPrice is given the context to build the price text shown on the row.
		  viewHolder.tvPrice.setText(infoVO.getStrPrice(context));
        // Every bind starts a load for the product's image path appended to a fixed server base
        // URL, so a recycled row is given this product's image.
        ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/"+infoVO.getGOODSIMAGE(),
                viewHolder.sale_item_imageView01);

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView sale_item_imageView01;
		TextView sale_item_textView01;
		TextView sale_item_textView02;
        TextView tvPrice;

	}

	 onSaleDetailsAdapterListener listener;
	public void setOnCheckedChanged(onSaleDetailsAdapterListener listener){
		this.listener = listener;
	}

	private AddWidget.OnAddClick onAddClick;

	/**
	 * Declares the same callback signature as the listener in Sale_Details_Adapter2: position, new
	 * count and change type.
	 */
	public interface  onSaleDetailsAdapterListener{
        void getChoiceData(int position,int count,int type);
    }
}
