/*
 * Lists the indoor unit's smart devices and opens a matching control screen for each one. The list
 * comes from a signed getIndoorUnitCell request. Sending a smart.control broadcast asks for a
 * device refresh and starts a one-second timeout; an UPDATE_STATE broadcast cancels that timeout
 * and reloads the list. When started with a SmartQuyu extra, the screen shows only that area's
 * devices and hides the add button. The timer, handler and receiver share mTimer, so cancelTimer
 * can only stop a timeout that work has started.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.SmartControlAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.view.CommonHintDialog;
import com.weldevel.mjsq.vo.RsSmartControlList;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.mjsq.vo.SmartQuyu;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmartHomeControlActivity extends BaseActivity implements HttpListener, View.OnClickListener, CommonHintDialog.onCheckedChanged{

	private Context context;
	private List<SmartControl> deviceInfos;
	private SmartControlAdapter sceneAdapter;
	private C2BHttpRequest c2bHttpRequest;
	/**
	 * Action this screen's receiver listens for. A broadcast with it ends the refresh wait and
	 * reloads the list.
	 */
	public static String UPDATE_STATE = "UPDATE_MAIN_SMARTHOMECONTROLACTIVITY_STATE";
	private TextView add;
	private SmartQuyu deviceInfo;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy. On each update it closes the wait
	 * dialog and stops the timeout before reloading, so the failure toast is not shown.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Util.dismissLoadDialog();
			cancelTimer();
			inResume();
		}
	};

	private SwipeRefreshLayout main_srl_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATE_STATE);
		registerReceiver(receiver, intentFilter);

		context = this;
		setContentView(R.layout.smart_home_control_scene_fragment);
		ListView messagelistView = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Waits two seconds before stopping the spinner and asking for a refresh. The
				// isDestroyed check keeps the delayed task from touching a finished screen.
				main_srl_view.postDelayed(new Runnable() {

					@SuppressLint("NewApi")
					@Override
					public void run() {

						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);

							initData();
						}

					}
				}, 2000);

			}
		});

		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
				R.color.black);
		main_srl_view
				.setProgressBackgroundColorSchemeResource(R.color.white);
		
		add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(this);
		
		deviceInfos = new ArrayList<SmartControl>();
		c2bHttpRequest = new C2BHttpRequest(this, this);
		inResume();
		
		// Optional area passed in by the caller. When it is present, the title becomes its scene
		// name, adding is hidden and OnResponse keeps only that area's devices.
		deviceInfo = (SmartQuyu) getIntent().getSerializableExtra("deviceInfo");
		if(deviceInfo!=null){
			add.setVisibility(View.GONE);
			TextView title=(TextView)findViewById(R.id.title);
			title.setText(deviceInfo.getMaster().getSCENENAME());
		}
		sceneAdapter = new SmartControlAdapter(context, deviceInfos);
		// The adapter also receives the area, which may be null.
		sceneAdapter.setDeviceInfo(deviceInfo);
		messagelistView.setAdapter(sceneAdapter);
		messagelistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A long press opens the add/edit screen with this device under the key info, as
				// getChoiceData does.
				SmartControl tMessage = deviceInfos.get(position);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", tMessage);

				openActivity(SmartHomeControlAddActivity.class, bundle);
				return true;
			}
		});
		messagelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("info", deviceInfos.get(position));

				boolean flag = false;
				// Picks the control screen by the device's TYPE code, and several switch codes
				// share SwitchActivity. Any code not listed starts nothing and shows the
				// under-development toast.
				switch (deviceInfos.get(position).getTYPE()) {
				case "A":
				case "A1":
				case "A2":
				case "H1":
					// 普通开关
					flag = true;
					intent.setClass(context, SwitchActivity.class);
					break;

				case "C":
					// 温湿度检测
					flag = true;
					intent.setClass(context, SensorThtbActivity.class);
					break;
				case "E":
					// 人体红外传感器
					flag = true;
					intent.setClass(context, SensorHumanActivity.class);
					break;

				case "G":
					// 烟雾探测器
					flag = true;
					intent.setClass(context, SensorSmokeActivity.class);
					break;
				case "D":
					// 门磁传感器
					flag = true;
					intent.setClass(context, SensorDoorActivity.class);
					break;
				case "F":
					// 燃气探测器
					flag = true;
					intent.setClass(context, SensorGasActivity.class);
					break;

				case "F1":
					// SOS
					flag = true;
					intent.setClass(context, SensorSosActivity.class);
					break;
				case "F2":
					// 水浸泄漏
					flag = true;
					intent.setClass(context, SensorWaterActivity.class);
					break;
				case "A3":
					// 场景开关
					flag = true;
					intent.setClass(context, SmartSceneSwichActivity.class);
					break;
				default:
					break;
				}
				if (flag) {
					startActivity(intent);
				} else {
					ToastUtil.showMessage(context, "功能开发中");
				}
			}
		});
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	/**
	 * Does nothing if work has never run, because mTimer is then null.
	 */
	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	private Timer mTimer;

	/**
	 * Starts the refresh wait. A one-shot timer fires after 1000 ms and posts message 1 to
	 * handler, and a loading dialog stays up until the receiver or the handler dismisses it.
	 */
	protected void work() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1000L);
		Util.showLoadDialog(this, "设备刷新中，请等待");

	}

	/**
	 * Reached only when the timer was not cancelled within the second. It shows the failure toast,
	 * stops the timer and closes the dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil
					.showMessage(SmartHomeControlActivity.this, "操作失败，请检查设备是否在线");
			cancelTimer();
			Util.dismissLoadDialog();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume asks for a device refresh, so the timeout and loading dialog start every
		// time the screen comes back to the front.
		initData();
	}
	
	

	private void initData() {

		// The extras type, uid and status go out as the fixed values 5, "0" and 0. Within this
		// screen, the timeout is stopped early only by an UPDATE_STATE broadcast reaching
		// receiver.
		Intent intent = new Intent("smart.control");
		// 设备类型
		intent.putExtra("type", 5);
		// 唯一识别码
		intent.putExtra("uid", "0");
		// 执行的命令
		intent.putExtra("status", 0);
		sendBroadcast(intent);
		work();
		
	}


	public void inResume(){
		String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID",
				getApplicationContext());
		// 得到当前的时间戳
		long curtime = System.currentTimeMillis();
		String timeStamp = curtime + "";
		StringBuilder sb = new StringBuilder();
		sb.append(indoorUnitId);
		// 获取签名
		String FKey = c2bHttpRequest.getKey(sb + "", timeStamp);
		String url =  "http://203.0.113.10:8080/hxcloud/"
				+ "appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID="
				+ indoorUnitId
				+ "&FKEY="
				+ FKey
				+ "&TIMESTAMP=" + timeStamp;
		c2bHttpRequest.getHttpResponse(url, 1);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	public void OnResponse(String response, int requestType) {
		if (response != null) {
			switch (requestType) {
			case 1:
				// Cleared first so that each reply rebuilds the list from scratch.
				deviceInfos.clear();
				RsSmartControlList rsSceneList = DataPaser.json2Bean(response,
						RsSmartControlList.class);
				if ("101".equals(rsSceneList.getCode())) {
					for (SmartControl sc : rsSceneList.getData()) {
						if(!sc.getTYPE().equals("H")&&!sc.getTYPE().equals("I")){
							if(deviceInfo!=null){
								for(SmartControl scs:deviceInfo.getDetail()){
									if(scs.getUID().equals(sc.getUID())){
										deviceInfos.add(sc);
									}
								}
							}else{
								deviceInfos.add(sc);
							}
						}
					}
					
					// The adapter gets the same list object that the click handlers index into.
					sceneAdapter.setDeviceInfos(deviceInfos);
				} else {
					ToastUtil.showMessage(context, rsSceneList.getMsg());
				}
				break;
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.regis_back:
			SmartHomeControlActivity.this.finish();
			break;
		case R.id.add:
			openActivity(SmartHomeControlAddActivity.class);

			break;
		}
	}
	/**
	 * Dialog callback that opens the add/edit screen for the chosen row, as a long press does.
	 */
	@Override
	public void getChoiceData(int position) {
		SmartControl tMessage = deviceInfos.get(position);

		Bundle bundle = new Bundle();
		bundle.putSerializable("info", tMessage);

		openActivity(SmartHomeControlAddActivity.class, bundle);

	}
}
