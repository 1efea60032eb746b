/*
 * Switch device screen: it makes the switch button visible, labels it from the current state, and
 * on tap sends command 2 with the opposite value.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 普通开关：显示开关状态，点击按钮经室内机开/关
 */
public class SwitchActivity extends DeviceStateActivity {

	private TextView bt_switch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bt_switch = (TextView) findViewById(R.id.bt_switch);
		bt_switch.setVisibility(View.VISIBLE);
		bt_switch.setOnClickListener(this);
		showState(state, null);
	}

	@Override
	protected String stateText(String state) {
		return "1".equals(state) ? "开" : "关";
	}

	@Override
	protected void showState(String state, String content) {
		super.showState(state, content);
		// Guards calls made before onCreate assigns bt_switch; the label reads the field
		// this.state rather than the parameter.
		if (bt_switch != null) {
			bt_switch.setText("1".equals(this.state) ? "关闭" : "打开");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_switch) {
			// State "1" sends 0, and anything else sends 1; other clicks go to the superclass.
			send(2, "1".equals(state) ? 0 : 1);
			return;
		}
		super.onClick(v);
	}
}
