/*
 * Shows the category column: one row per CategoryVo with its category name. The selected row gets
 * a visible bar image and fake-bold text. getView compares each row position with the index stored
 * by setPostion. setPostion does not refresh the list, so a redraw must follow it, for example
 * through notifyDataSetChanged or setdata, which swaps the list and refreshes.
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
import com.weldevel.mjsq.vo.SaleCategoryVo;

import java.util.List;

public class Sale_Details_Adapter extends BaseAdapter {

	Context context;
	View.OnClickListener cliker;
	private Object[] imageLoadObj;
	private LayoutInflater layoutInflater;
	private List<SaleCategoryVo.CategoryVo> data;
	public Sale_Details_Adapter(Context context, View.OnClickListener cliker,List<SaleCategoryVo.CategoryVo> data) {
		this.context = context;
		this.cliker = cliker;
		imageLoadObj = ImageLoadUtils.initImageLoad(context, 0);
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Index of the highlighted row; it starts at 0, so the first category is highlighted until
	 * another is chosen.
	 */
	private int postion = 0;
	/**
	 * Only stores the index; rows already on screen keep their old highlight until the adapter is
	 * redrawn.
	 */
	public void setPostion(int postion){
		this.postion = postion;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleCategoryVo.CategoryVo infoVO = data.get(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.sale_details_item, null);

			viewHolder.name = (TextView)convertView.findViewById(R.id.name);
			viewHolder.iv_bar = (ImageView)convertView.findViewById(R.id.iv_bar);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set visibility and boldness because a recycled row still carries the
		// styling of the row it showed last. INVISIBLE keeps the bar's space, so unselected names
		// stay aligned with the selected one.
		if(this.postion == position){
			viewHolder.iv_bar.setVisibility(View.VISIBLE);
			viewHolder.name.getPaint().setFakeBoldText(true);
		}else{
			viewHolder.iv_bar.setVisibility(View.INVISIBLE);
			viewHolder.name.getPaint().setFakeBoldText(false);
		}


		viewHolder.name.setText(infoVO.getPROD_CATEGORY());


		return convertView;
	}

	/**
	 * Replaces the list and redraws; the highlight index is kept, so it should still fall inside
	 * the new list.
	 */
	public void setdata(List<SaleCategoryVo.CategoryVo> data){
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView name;
		ImageView iv_bar;
	}
}
