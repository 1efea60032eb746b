/*
 * Shows a full-screen, dimmed grid of infrared remote types and opens itself at once. Tapping a
 * type starts IREditActivity for a new remote, passing a fresh id, the tapped title as name, a
 * type code and the current cell. The tap does not close the window; only cancel does.
 */
package com.weldevel.mjsq.popuwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldevel.mjsq.IREditActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SmartHomeHongwaiChildActivity;
import com.weldevel.mjsq.adapter.AddIRSceneAdapter;

/**
 * 添加遥控器：选择红外设备类型后到 IREditActivity 命名，TYPE 为 0x2000000 + 序号 + 1（0 空调 ... 6 电视）
 */
public class AddIRScenePopuWindow extends PopupWindow {

	public AddIRScenePopuWindow(final Activity context, View mRootView) {
		View view = View.inflate(context, R.layout.smart_home_popu_add_ir, null);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x80000000));
		this.setOutsideTouchable(true);
		this.setContentView(view);
		GridView gridView = (GridView) view.findViewById(R.id.gv_ir);
		final AddIRSceneAdapter adapter = new AddIRSceneAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				TextView title = (TextView) v.findViewById(R.id.title);
				Intent intent = new Intent(context, IREditActivity.class);
				// The current time in milliseconds serves as the new remote's UID, so two taps in
				// the same millisecond would share one.
				intent.putExtra("UID", "" + System.currentTimeMillis());
				intent.putExtra("NAME", title.getText().toString());
				// The type code is the grid position plus one, added to 0x2000000: position 0
				// gives 0x2000001 and position 6 gives 0x2000007.
				intent.putExtra("TYPE", 0x2000000 + position + 1);
				// Reads the cell id that SmartHomeHongwaiChildActivity keeps statically, so it
				// must be set before this window opens.
				intent.putExtra("CELLID", SmartHomeHongwaiChildActivity.currentCellid);
				context.startActivity(intent);
			}
		});
		view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
	}
}
