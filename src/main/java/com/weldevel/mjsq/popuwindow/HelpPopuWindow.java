/*
 * Builds a full-screen, focusable popup from the help layout, shows it centred over the given
 * anchor view as soon as it is constructed, and closes it when the layout's root is tapped.
 */
package com.weldevel.mjsq.popuwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.weldevel.mjsq.R;

/*
 * 帮助弹出框
 */
public class HelpPopuWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener{

	private Context context;
	private View view;
	public HelpPopuWindow(Context context,View view){
		this.context = context;
		// The parameter view is only the anchor for showAtLocation; the field is replaced by the
		// inflated layout, so initView finds ids in the popup content.
		this.view = View.inflate(context, R.layout.help_popwindow, null);
		setContentView(this.view);
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Outside touches only dismiss a PopupWindow that has a background drawable, hence the
		// empty BitmapDrawable.
		setBackgroundDrawable(new BitmapDrawable());
		showAtLocation(view,Gravity.CENTER, 0, 0);
		initView();
	}
	
	private LinearLayout rootLayout;
	
	private void initView(){
		rootLayout = (LinearLayout) view.findViewById(R.id.linearLayout01);
		rootLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.linearLayout01:
			dismiss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
		
	}

}
