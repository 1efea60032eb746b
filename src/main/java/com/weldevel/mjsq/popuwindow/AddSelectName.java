/*
 * Popup for naming an area and picking its icon from SelectPopuWindow.quyuPaths. The constructor
 * builds and shows the window with icon 0 preselected, and taps on the grid call setIndex.
 * Confirming a non-blank name dismisses the window and then calls onSure, which a subclass may
 * override to report the choice differently.
 */
package com.weldevel.mjsq.popuwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.SelectImageAdapter;
import com.weldevel.mjsq.dialog.ToastUtil;

/**
 * 添加区域：输入区域名称并选择区域图标，回调名称和图标序号(SelectPopuWindow.quyuPaths 的下标)
 */
public class AddSelectName extends PopupWindow implements View.OnClickListener {

	public interface OnNameImageListener {
		void getNameImage(String name, int imageUrl);
	}

	private Activity context;
	private View view;
	private EditText et_name;
	private TextView tv_icon;
	/**
	 * Index into SelectPopuWindow.quyuPaths, kept in range by setIndex.
	 */
	private int index = 0;
	private OnNameImageListener listener;

	public AddSelectName(Activity context, View mRootView) {
		this.context = context;
		view = View.inflate(context, R.layout.smart_home_popu_name, null);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x80000000));
		this.setOutsideTouchable(true);
		this.setContentView(view);
		((TextView) view.findViewById(R.id.tv_popu_title)).setText("添加区域");
		et_name = (EditText) view.findViewById(R.id.et_name);
		tv_icon = (TextView) view.findViewById(R.id.tv_icon);
		GridView gv_icon = (GridView) view.findViewById(R.id.gv_icon);
		gv_icon.setAdapter(new SelectImageAdapter(context, SelectPopuWindow.quyuPaths));
		gv_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				setIndex(position);
			}
		});
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_sure).setOnClickListener(this);
		setIndex(0);
		this.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
	}

	protected void setName(String name) {
		et_name.setText(name);
	}

	protected void setIndex(int index) {
		// An out-of-range index, such as -1 or quyuPaths.length, falls back to 0 instead of
		// throwing when the array is read.
		if (index < 0 || index >= SelectPopuWindow.quyuPaths.length) {
			index = 0;
		}
		this.index = index;
		tv_icon.setBackgroundResource(SelectPopuWindow.quyuPaths[index]);
	}

	public void setNameImageListener(OnNameImageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_sure:
			// The name is trimmed first, so input of only spaces counts as empty and keeps the
			// window open.
			String name = et_name.getText().toString().trim();
			if (name.equals("")) {
				ToastUtil.showMessage(context, "区域名称不能为空");
				return;
			}
			// The window is closed before the callback runs, so the listener sees it already
			// dismissed.
			dismiss();
			onSure(name, index);
			break;
		}
	}

	/**
	 * With no listener set, confirming only closes the window.
	 */
	protected void onSure(String name, int index) {
		if (listener != null) {
			listener.getNameImage(name, index);
		}
	}
}
