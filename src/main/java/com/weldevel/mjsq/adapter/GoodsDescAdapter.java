/*
 * Shows goods description images, one ImageView per row. Each row's image is loaded by appending
 * the list entry to a fixed image server base URL, and Glide center-crops it into the row's view.
 * Rows are reused through a ViewHolder that looks up the image view once.
 */
package com.weldevel.mjsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldevel.app.App;
import com.weldevel.mjsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品描述 adapter
 */
public class GoodsDescAdapter extends BaseAdapter {

	/**
	 * The empty initial list is replaced by the constructor argument, so passing null makes
	 * getCount throw.
	 */
	private List<String> imagesUrl = new ArrayList<>();
	private Context context;
	private int screen_width, screen_height;	//宽高

	public GoodsDescAdapter(Context context, List<String> image) {
		this.context = context;
		this.imagesUrl = image;
		// 获取屏幕宽高
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The screen size is read once, at construction.
		screen_width = manager.getDefaultDisplay().getWidth();
		screen_height = manager.getDefaultDisplay().getHeight();
	}

	@Override
	public int getCount() {
		return imagesUrl.size();
	}

	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must notify before the
	 * list view picks up the new size.
	 */
	public void setdata(List<String> list) {
		this.imagesUrl=list;
	}

	@Override
	public Object getItem(int index) {
		return imagesUrl.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent) {
		ViewHolder viewHolder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.goods_desc_item, null);
			viewHolder = new ViewHolder(v);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// Glide loads asynchronously. Loading into the same target view replaces any pending
		// request, so a recycled row does not later show an earlier position's image.
		Glide.with(context).load("http://203.0.113.10:8080/images/" + imagesUrl.get(index)).centerCrop().into(viewHolder.ivGoods);
		return v;
	}

	/**
	 * 设置view占屏幕的最大宽高
	 */
	public void autoSetViewHeight(ImageView imageView, int height, int widthPercent) {
		// Width fills the parent and height wraps, with caps computed as divisors of App's screen
		// size. For example, widthPercent 2 on a 1080-pixel-wide screen caps the width at 540, and
		// height 3 on a 1920-pixel screen caps it at 640. A zero divisor throws
		// ArithmeticException, and the caps take effect only when adjustViewBounds is enabled.
		ViewGroup.LayoutParams params = imageView.getLayoutParams();

		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		imageView.setLayoutParams(params);
		imageView.setMaxWidth(App.screenWidth / widthPercent);
		imageView.setMaxHeight(App.screenHeight / height);
	}

	class ViewHolder {
		public ViewHolder(View v) {
			// The view lookup runs once per inflated row, and recycled rows reuse the cached
			// reference.
			ivGoods = (ImageView) v.findViewById(R.id.iv_goods);
		}

		ImageView ivGoods;
	}


}
