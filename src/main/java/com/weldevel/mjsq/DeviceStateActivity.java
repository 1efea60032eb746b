/*
 * Base for single-device screens that show the state an indoor unit reports for one SmartControl.
 * onCreate shows the stored DEVICESTATE, registers for both state actions and sends a type 6
 * query, which starts a timeout. A broadcast for this device's uid cancels the timer and updates
 * the text, while a timeout shows a failure. Subclasses supply the state wording through stateText
 * and can call send for other commands.
 */
package com.weldevel.mjsq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 单个设备页面的基类（开关、各类传感器）：显示室内机报告的设备状态。
 * 打开时向室内机查询（smart.control type 6），室内机的应答和主动上报都用 "state"、"uid"（和读数 "content"）。
 */
public abstract class DeviceStateActivity extends BaseActivity implements View.OnClickListener {

	protected SmartControl info;
	/**
	 * Holds only "0" or "1" once showState has run; it sets the status sent with the initial
	 * query.
	 */
	protected String state;
	private TextView tv_state, tv_value;
	private Timer mTimer;

	/**
	 * 设备状态的文字，state "1" 开/报警，"0" 关/正常
	 */
	protected abstract String stateText(String state);

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts for other devices are ignored and leave the timer and dialog running.
			if (!info.getUID().equals(intent.getStringExtra("uid"))) {
				return;
			}
			cancelTimer();
			Util.dismissLoadDialog();
			showState(intent.getStringExtra("state"), intent.getStringExtra("content"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_state);
		info = (SmartControl) getIntent().getSerializableExtra("info");
		findViewById(R.id.regis_back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(info.getNAME() != null ? info.getNAME() : info.getDEVICENAME());
		((TextView) findViewById(R.id.tv_id)).setText("ID：" + info.getUID());
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_value = (TextView) findViewById(R.id.tv_value);
		IntentFilter filter = new IntentFilter();
		filter.addAction(SmartHomeGlobalChildActivity.UPDATE_STATE);
		filter.addAction(SmartHomeGlobalChildActivity.SMARTHOMEGLOBALCHILDACTIVITY_STATE);
		registerReceiver(receiver, filter);
		showState(info.getDEVICESTATE(), null);
		// Runs after showState, so state already holds the normalized stored value.
		send(6, "1".equals(state) ? 1 : 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		cancelTimer();
	}

	protected void showState(String state, String content) {
		// Anything but "1", including null, becomes "0"; for example, "2" shows the off or normal
		// wording.
		this.state = "1".equals(state) ? "1" : "0";
		tv_state.setText(stateText(this.state));
		// An empty or missing reading leaves the value view as it was.
		if (content != null && content.length() > 0) {
			tv_value.setText(content);
			tv_value.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 发给室内机：type 6 查询状态，type 2 开关
	 */
	protected void send(int type, int status) {
		Intent intent = new Intent("smart.control");
		intent.setPackage(getPackageName());
		intent.putExtra("type", type);
		intent.putExtra("senceId", 0);
		intent.putExtra("uid", info.getUID());
		intent.putExtra("status", status);
		sendBroadcast(intent);
		work();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
		}
	}

	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	protected void work() {
		// Cancelling first keeps only one pending timeout when commands are sent back to back.
		cancelTimer();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, SmartHomeGlobalChildActivity.StudyShowTimeOut);
		Util.showLoadDialog(this, "操作中，请等待");
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showMessage(DeviceStateActivity.this, "操作失败，请检查设备是否在线");
			cancelTimer();
			Util.dismissLoadDialog();
		}
	};
}
