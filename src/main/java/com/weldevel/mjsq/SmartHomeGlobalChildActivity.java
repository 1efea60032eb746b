/*
 * Shows the devices of one area, passed in as the "deviceInfo" extra, in a grid titled with the
 * area name. Tapping a switch-type device broadcasts a toggle request within the app and waits. A
 * receiver, registered in onCreate and unregistered in onDestroy, updates the device when an
 * UPDATE_STATE broadcast names its UID, cancelling the ten-second timer and the loading dialog; if
 * the timer fires first, a failure message is shown instead. SMARTHOMEGLOBALCHILDACTIVITY_STATE
 * broadcasts update a device's state without touching the timer. Other device types open a detail
 * screen carrying the device as "info".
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.GlobalChildAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.mjsq.vo.SmartQuyu;
import com.weldevel.util.Util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SmartHomeGlobalChildActivity extends BaseActivity implements
		HttpListener, View.OnClickListener {

	/**
	 * Broadcast actions this screen listens for; both carry "uid" and "state" extras.
	 */
	public static final String UPDATE_STATE = "UPDATE_STATE";
	public static final String SMARTHOMEGLOBALCHILDACTIVITY_STATE = "SMARTHOMEGLOBALCHILDACTIVITY_STATE";
	private C2BHttpRequest c2bHttpRequest;
	private Context context;
	private GlobalChildAdapter sceneAdapter;
	private TextView title;
	private SmartQuyu deviceInfo;
	private Timer mTimer;
	/**
	 * Milliseconds to wait for a state update after a toggle before reporting failure.
	 */
	public static final int StudyShowTimeOut = 10 * 1000;
	public static final int StudyIntervalTime = 1 * 1000;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also cancels a pending timer so its failure message cannot appear after the screen is
		// gone.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		cancelTimer();
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String state = intent.getStringExtra("state");
			String uid = intent.getStringExtra("uid");
			switch (action) {
			case UPDATE_STATE:
				// Finds the first device with the broadcast's UID, stores the new state and
				// refreshes the grid; a UID not in this area is ignored.
				for (int i = 0; i < deviceInfo.getDetail().size(); i++) {
					if (deviceInfo.getDetail().get(i).getUID().equals(uid)) {
						cancelTimer();
						Util.dismissLoadDialog();
						deviceInfo.getDetail().get(i).setDEVICESTATE(state);
						sceneAdapter.setDeviceInfos(deviceInfo.getDetail());
						return;
					}
				}
				break;
			case SMARTHOMEGLOBALCHILDACTIVITY_STATE:
				for (int i = 0; i < deviceInfo.getDetail().size(); i++) {
					if (deviceInfo.getDetail().get(i).getUID().equals(uid)) {
						deviceInfo.getDetail().get(i).setDEVICESTATE(state);
						sceneAdapter.setDeviceInfos(deviceInfo.getDetail());
						return;
					}
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter=new IntentFilter();
		filter.addAction(UPDATE_STATE);
		filter.addAction(SMARTHOMEGLOBALCHILDACTIVITY_STATE);
		registerReceiver(receiver, filter);
		context = this;

		setContentView(R.layout.smart_home_global_child);
		GridView gridview = (GridView) findViewById(R.id.message_listView1);
		deviceInfo = (SmartQuyu) getIntent().getSerializableExtra(
				"deviceInfo");
		findViewById(R.id.regis_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(deviceInfo.getMaster().getSCENENAME());
		c2bHttpRequest = new C2BHttpRequest(this, this);
		sceneAdapter = new GlobalChildAdapter(context, deviceInfo.getDetail());
		gridview.setAdapter(sceneAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				ArrayList<SmartControl> detail = deviceInfo.getDetail();
				intent.putExtra("info",detail.get(position));
				switch (detail.get(position).getTYPE()) {
				case "A":
				case "A1":
				case "H1":
					// switch types toggle directly instead of opening a detail screen
					if ("1".equals(detail.get(position).getDEVICESTATE())) {
						swich(detail.get(position), 0);
					}else {
						swich(detail.get(position), 1);
					}
					// The wait starts only after the toggle broadcast has been sent.
					work();
					return;
				case "A2":
					intent.setClass(context, SwitchActivity.class);
					break;
				case "C":
					intent.setClass(context, SensorThtbActivity.class);
					break;
				case "D":
					intent.setClass(context, SensorDoorActivity.class);
					break;
				case "E":
					intent.setClass(context, SensorHumanActivity.class);
					break;
				case "F":
					intent.setClass(context, SensorGasActivity.class);
					break;
				case "G":
					intent.setClass(context, SensorSmokeActivity.class);
					break;
				case "F1":
					intent.setClass(context, SensorSosActivity.class);
					break;
				case "F2":
					intent.setClass(context, SensorWaterActivity.class);
					break;

				default:
					break;
				}
				startActivity(intent);
			}
		});
	}

	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	protected void work() {

		mTimer = new Timer();
		// The timer task runs off the UI thread, so it only posts message 1 to the handler, which
		// does the UI work.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, StudyShowTimeOut);
		Util.showLoadDialog(context, "操作中，请等待");
	}

	// reached only when no state update arrived before the timer fired
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the thread that built the handler, the activity's UI thread, so the toast
			// and dialog can be touched here.
			ToastUtil.showMessage(context, "操作失败，请检查设备是否在线");
			cancelTimer();
			Util.dismissLoadDialog();
		};

	};

	
	private void swich(SmartControl deviceInfoDetail, int status) {
		Intent intent = new Intent();
		intent.setAction("smart.control");
		// setPackage limits delivery to receivers in this app; type 2 and senceId 0 go out with
		// the device UID and the target status.
		intent.setPackage(getPackageName());
		intent.putExtra("type", 2);
		intent.putExtra("senceId", 0);
		intent.putExtra("uid", deviceInfoDetail.getUID());
		intent.putExtra("status", status);
		sendBroadcast(intent);
	}
	
	@Override
	public void OnResponse(String response, int requestCode) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;

		default:
			break;
		}
	}

}
