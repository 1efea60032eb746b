/*
 * Binds sale category names to rows and marks the selected row with a visible bar and fake-bold
 * text. The selection is the stored postion index, which starts at 0, so the first row is marked
 * until setPostion changes it.
 */
package com.weldevel.mjsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.SaleCategoryVo;

import java.util.List;

public class Business_Circle_Category_Adapter extends BaseAdapter {

	Context context;
	View.OnClickListener cliker;
	private LayoutInflater layoutInflater;
	private Object[] imageLoadObj;

	private List<SaleCategoryVo.CategoryVo> data;
	/**
	 * Index of the highlighted row; a value outside the list's range highlights no row.
	 */
	private int postion=0;


	public Business_Circle_Category_Adapter(Context context, View.OnClickListener cliker,List<SaleCategoryVo.CategoryVo> data) {
		super();
		this.context = context;
		this.cliker = cliker;
		this.imageLoadObj = ImageLoadUtils.initImageLoad(context, 0);
		this.data=data;
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Only the index is stored; the caller must call notifyDataSetChanged for the highlight to
	 * move on screen.
	 */
	public void setPostion(int postion) {
		this.postion = postion;
	}

	public int getCount() {
		return data.size();
	}

	public SaleCategoryVo.CategoryVo getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleCategoryVo.CategoryVo infoVO=data.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.sale_details_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
        	holder.iv_bar = (ImageView) convertView.findViewById(R.id.iv_bar);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The selected category shows its bar and a bold name
		if (postion == position) {
			holder.iv_bar.setVisibility(View.VISIBLE);
			// Both branches set the bold state and bar visibility, because a recycled row may
			// still carry the previous row's highlight.
			holder.name.getPaint().setFakeBoldText(true);
		} else {
			// INVISIBLE keeps the bar's space in the layout, so names stay aligned whether or not
			// their row is selected.
			holder.iv_bar.setVisibility(View.INVISIBLE);
			holder.name.getPaint().setFakeBoldText(false);
		}
		
		// Logs each category name at debug level every time a row is bound.
		Log.d("weldevel","分类名称："+infoVO.getPROD_CATEGORY());

		holder.name.setText(infoVO.getPROD_CATEGORY());

		return convertView;
	}

	class ViewHolder {
		TextView name;
        ImageView iv_bar;
	}
}
