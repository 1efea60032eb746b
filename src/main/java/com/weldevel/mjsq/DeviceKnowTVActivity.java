/*
 * Sends TV remote keys for one SmartControl device as an in-app "smart.control" broadcast and
 * waits for a reply. A button sets mKey, then workDevice broadcasts it with type 9 and work starts
 * a timeout timer. A reply on UPDATE_STATE cancels the timer, closes the loading dialog and shows
 * the result. If the timeout fires first, the handler shows a failure instead. The receiver is
 * registered in onCreate and unregistered in onDestroy.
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
 * 通过超级遥控器遥控电视
 */
public class DeviceKnowTVActivity extends BaseIRActivity implements View.OnClickListener {

	/**
	 * 红外按键的应答："type" "1" 成功，"content" 遥控器的新状态
	 */
	public static String UPDATE_STATE = "UPDATE_MAIN_DEVICEKNOWTVACTIVITY_STATE";

	private Timer mTimer;
	private SmartControl smartControl;
	private TextView tvState;
	/**
	 * Key code of the last button pressed; onClick sets it and workDevice reads it right after.
	 */
	private int mKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_know_tv);
		// The screen needs this extra, because its name is used right away for the title.
		smartControl = (SmartControl) getIntent().getSerializableExtra("smartControl");
		((TextView) findViewById(R.id.top_tv_name)).setText("电视遥控：" + smartControl.getNAME());
		tvState = (TextView) findViewById(R.id.tv_state);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_power).setOnClickListener(this);
		findViewById(R.id.tv_volume_add).setOnClickListener(this);
		findViewById(R.id.tv_volume_sub).setOnClickListener(this);
		findViewById(R.id.tv_channel_add).setOnClickListener(this);
		findViewById(R.id.tv_channel_sub).setOnClickListener(this);
		findViewById(R.id.tv_mute).setOnClickListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_STATE);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// The base class cancels the timer here, before the receiver is unregistered.
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 按键码从 57345(电源) 到 57350(静音)
		case R.id.tv_power:
			mKey = 57345;
			break;
		case R.id.tv_volume_add:
			mKey = 57346;
			break;
		case R.id.tv_volume_sub:
			mKey = 57347;
			break;
		case R.id.tv_channel_add:
			mKey = 57348;
			break;
		case R.id.tv_channel_sub:
			mKey = 57349;
			break;
		case R.id.tv_mute:
			mKey = 57350;
			break;
		case R.id.regis_back:
			finish();
			return;
		default:
			return;
		}
		workDevice();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			cancelTimer();
			Util.dismissLoadDialog();
			// Any type other than "1", including a missing one, is shown as a failure.
			if ("1".equals(intent.getStringExtra("type"))) {
				ToastUtil.showMessage(getApplicationContext(), "操作成功");
				showState(intent.getStringExtra("content"));
			} else {
				ToastUtil.showMessage(getApplicationContext(), "操作失败，请检测红外转发器");
			}
		}
	};

	/**
	 * 应答内容为 "电源,频道,音量,静音"
	 */
	private void showState(String content) {
		if (content == null) {
			return;
		}
		// For example, "1,12,30,0" shows channel 12 and volume 30, and "1,12,30,1" shows mute in
		// place of the volume. A first field other than "1" shows powered off, and fewer than four
		// fields leave the text unchanged.
		String[] s = content.split(",");
		if (s.length < 4) {
			return;
		}
		if (!"1".equals(s[0])) {
			tvState.setText("已关机");
			return;
		}
		tvState.setText("频道 " + s[1] + "  音量 " + ("1".equals(s[3]) ? "静音" : s[2]));
	}

	/**
	 * Created with the activity on the main thread, so the message sent from the timer thread runs
	 * the toast and dialog dismissal on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showMessage(DeviceKnowTVActivity.this, "操作失败，请检查设备是否在线");
			cancelTimer();
			Util.dismissLoadDialog();
		}
	};

	@Override
	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	protected void work() {
		mTimer = new Timer();
		// The wait lasts SmartHomeGlobalChildActivity.StudyShowTimeOut milliseconds; a reply that
		// arrives first cancels the timer, so this message is never sent.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, SmartHomeGlobalChildActivity.StudyShowTimeOut);
		Util.showLoadDialog(this, "操作中，请等待");
	}

	private void workDevice() {
		Intent intent = new Intent("smart.control");
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(getPackageName());
		intent.putExtra("type", 9);
		intent.putExtra("uid", smartControl.getUID());
		intent.putExtra("status", 0);
		intent.putExtra("currentCellid", smartControl.getCELLID());
		intent.putExtra("mKey", "" + mKey);
		sendBroadcast(intent);
		work();
	}
}
