/*
 * Reuses the add-area popup to edit an existing area: the constructor retitles it and fills in the
 * current name and icon, and confirming reports the area's rid with the new values.
 */
package com.weldevel.mjsq.popuwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.R;

/**
 * 编辑区域：修改区域名称和图标，回调区域 rid、新名称和图标序号
 */
public class EditQyPopuWindow extends AddSelectName {

	public interface OnNameImageListener2 {
		void getNameImage2(String rid, String name, int imageUrl);
	}

	private String rid;
	private OnNameImageListener2 listener2;

	public EditQyPopuWindow(Activity context, View mRootView, String rid, String name, int index) {
		super(context, mRootView);
		this.rid = rid;
		((TextView) getContentView().findViewById(R.id.tv_popu_title)).setText("编辑区域");
		setName(name);
		setIndex(index);
	}

	public void setNameImageListener2(OnNameImageListener2 listener2) {
		this.listener2 = listener2;
	}

	/**
	 * Replaces the parent's callback, so a listener set with setNameImageListener is never called
	 * here.
	 */
	@Override
	protected void onSure(String name, int index) {
		if (listener2 != null) {
			listener2.getNameImage2(rid, name, index);
		}
	}
}
