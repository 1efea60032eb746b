/*
 * Keeps a broadcast receiver alive for as long as the service runs and routes each command intent
 * through control to the indoor unit singleton. Replies go back as broadcasts limited to this
 * app's package. Each state change is also posted to the cloud without waiting for the result.
 * Running a scene can fall back to downloading it: runScene calls fetchScene, which stores the
 * scene on the unit and calls runScene again with fetching turned off.
 */
package com.weldevel.mjsq.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.homeunit.IndoorUnit;
import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.DeviceKnowTVActivity;
import com.weldevel.mjsq.SmartHomeControlActivity;
import com.weldevel.mjsq.SmartHomeGlobalChildActivity;
import com.weldevel.mjsq.SmartQingjingAdd;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.fragment.SmartHomeSceneFragment;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsSceneList;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SenceDetailAdd;
import com.weldevel.mjsq.vo.SencesMasterAdd;
import com.weldevel.mjsq.vo.SencesMasterVo;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 后台服务：室内机通道。
 * 接收页面发出的本地广播 "smart.control"，把命令交给室内机，再把室内机的应答广播给等待的页面：
 * type 1 addSenceObj 保存情景(同步到云端 addScene.do) -> SmartQingjingAdd.UPDATE_STATE;
 * type 1 senceName 执行情景 -> SmartHomeSceneFragment.UPDATE_STATE("name")，情景里每个设备的新状态
 * -> SmartHomeGlobalChildActivity.SMARTHOMEGLOBALCHILDACTIVITY_STATE;
 * type 2 uid status 开关 -> SmartHomeGlobalChildActivity.UPDATE_STATE("state","uid");
 * type 4 联动已修改，室内机重新加载;
 * type 5 刷新 -> SmartHomeControlActivity.UPDATE_STATE;
 * type 6 uid status(页面已知的状态) 查询设备状态 -> SmartHomeGlobalChildActivity.UPDATE_STATE("state","uid","content");
 * type 9 uid currentCellid mKey 红外按键 -> DeviceKnowTVActivity.UPDATE_STATE("type" "1" 成功, "content").
 * 设备状态变化同步到云端(editIndoorUnitCell.do)。室内机不在线时不应答，页面超时提示。
 */
public class MainService extends Service {

	public static final String ACTION = "smart.control";
	private static final String URL = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/";

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			control(intent);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver lives from onCreate to onDestroy, so commands are handled only while the
		// service exists.
		registerReceiver(receiver, new IntentFilter(ACTION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; the start
		// intent itself is ignored.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void control(Intent intent) {
		IndoorUnit unit = IndoorUnit.get();
		// This check runs before any extra is read, so no command type gets a reply while the unit
		// is offline.
		if (!unit.isOnline()) {
			return;
		}
		String uid = intent.getStringExtra("uid");
		// A missing status reads as 0, and a missing type reads as -1, which falls to the default
		// branch and does nothing.
		int status = intent.getIntExtra("status", 0);
		switch (intent.getIntExtra("type", -1)) {
		case 1:
			String addSenceObj = intent.getStringExtra("addSenceObj");
			// Whether addSenceObj is present decides between saving and running; a type 1 intent
			// with neither extra ends in runScene on the null name.
			if (addSenceObj != null) {
				saveScenes(addSenceObj);
			} else {
				runScene(intent.getStringExtra("senceName"), true);
			}
			break;
		case 2: {
			// The unit returns a state string that goes both to the page and, through syncState,
			// to the cloud.
			String state = unit.switchDevice(uid, status);
			Intent reply = new Intent(SmartHomeGlobalChildActivity.UPDATE_STATE);
			reply.putExtra("state", state);
			reply.putExtra("uid", uid);
			send(reply);
			syncState(uid, state);
		}
			break;
		case 4:
			unit.linkagesChanged();
			break;
		case 5:
			send(new Intent(SmartHomeControlActivity.UPDATE_STATE));
			break;
		case 6: {
			Intent reply = new Intent(SmartHomeGlobalChildActivity.UPDATE_STATE);
			reply.putExtra("state", unit.state(uid, "" + status));
			reply.putExtra("uid", uid);
			reply.putExtra("content", unit.value(uid));
			send(reply);
		}
			break;
		case 9: {
			int key = 0;
			try {
				// A missing or non-numeric mKey leaves key at 0, and the press is still sent.
				key = Integer.parseInt(intent.getStringExtra("mKey"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String content = unit.pressKey(intent.getStringExtra("currentCellid"), uid, key);
			Intent reply = new Intent(DeviceKnowTVActivity.UPDATE_STATE);
			// A null result from pressKey is reported as type "0" with no content.
			reply.putExtra("type", content != null ? "1" : "0");
			reply.putExtra("content", content);
			send(reply);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 情景存入室内机，同步到云端后应答
	 */
	private void saveScenes(final String addSenceObj) {
		SencesMasterVo vo = DataPaser.json2Bean(addSenceObj, SencesMasterVo.class);
		if (vo == null || vo.getData() == null) {
			return;
		}
		for (SencesMasterAdd add : vo.getData()) {
			// LinkedHashMap keeps devices in detail order; a UID listed twice keeps only its last
			// state.
			Map<String, String> states = new LinkedHashMap<String, String>();
			if (add.getDetail() != null) {
				for (SenceDetailAdd d : add.getDetail()) {
					states.put(d.getUID(), d.getSTATE());
				}
			}
			IndoorUnit.get().saveScene(add.getMaster().getSCENENAME(), states);
		}
		// The cloud call is made once for the whole batch, after every scene is stored locally,
		// and the page is told only when the server answers code "101".
		String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this);
		String time = System.currentTimeMillis() + "";
		C2BHttpRequest request = new C2BHttpRequest(new HttpListener() {
			@Override
			public void OnResponse(String response, int requestType) {
				BaseModel model = DataPaser.json2Bean(response, BaseModel.class);
				if (model != null && "101".equals(model.getCode())) {
					send(new Intent(SmartQingjingAdd.UPDATE_STATE));
				}
			}
		});
		request.setShow(false);
		RequestParams params = new RequestParams();
		params.addBodyParameter("INDOORUNITID", INDOORUNITID);
		params.addBodyParameter("TYPE", vo.getType() + "");
		params.addBodyParameter("DATA", DataPaser.bean2Json(vo.getData()));
		// FKEY is derived from the indoor unit id and the same timestamp that is sent with it.
		params.addBodyParameter("FKEY", request.getKey(INDOORUNITID + "", time));
		params.addBodyParameter("TIMESTAMP", time);
		request.postHttpResponse(URL + "addScene.do", params, 1);
	}

	/**
	 * 执行情景；室内机没有这个情景时先从云端取来
	 */
	private void runScene(final String name, boolean fetch) {
		if (name == null) {
			return;
		}
		// A null map means the unit does not know this scene.
		Map<String, String> states = IndoorUnit.get().runScene(name);
		if (states == null) {
			// fetch is false on the call made after a download, so a scene that is still missing
			// is dropped rather than fetched again in a loop.
			if (fetch) {
				fetchScene(name);
			}
			return;
		}
		// Each device in the scene gets its own state broadcast and cloud update before the
		// scene-done reply is sent.
		for (Map.Entry<String, String> en : states.entrySet()) {
			Intent push = new Intent(SmartHomeGlobalChildActivity.SMARTHOMEGLOBALCHILDACTIVITY_STATE);
			push.putExtra("state", en.getValue());
			push.putExtra("uid", en.getKey());
			send(push);
			syncState(en.getKey(), en.getValue());
		}
		Intent reply = new Intent(SmartHomeSceneFragment.UPDATE_STATE);
		reply.putExtra("name", name);
		send(reply);
	}

	private void fetchScene(final String name) {
		String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this);
		String time = System.currentTimeMillis() + "";
		C2BHttpRequest request = new C2BHttpRequest(new HttpListener() {
			@Override
			public void OnResponse(String response, int requestType) {
				RsSceneList list = DataPaser.json2Bean(response, RsSceneList.class);
				if (list == null || !"101".equals(list.getCode()) || list.getData() == null) {
					return;
				}
				for (SceneList scene : list.getData()) {
					// Only the first scene whose name matches is stored and run; other scenes in
					// the reply are ignored.
					if (scene.getMaster() != null && name.equals(scene.getMaster().getSCENENAME())) {
						Map<String, String> states = new LinkedHashMap<String, String>();
						for (SmartControl d : scene.getDetail()) {
							states.put(d.getUID(), d.getSTATE());
						}
						IndoorUnit.get().saveScene(name, states);
						runScene(name, false);
						return;
					}
				}
			}
		});
		request.setShow(false);
		request.getHttpResponse(URL + "getScene.do?INDOORUNITID=" + INDOORUNITID + "&ISUSED=A&FKEY="
				+ request.getKey(INDOORUNITID + "", time) + "&TIMESTAMP=" + time, 1);
	}

	/**
	 * 设备的新状态同步到云端
	 */
	private void syncState(String uid, String state) {
		String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this);
		String time = System.currentTimeMillis() + "";
		C2BHttpRequest request = new C2BHttpRequest(new HttpListener() {
			@Override
			public void OnResponse(String response, int requestType) {
			}
		});
		request.setShow(false);
		RequestParams params = new RequestParams();
		params.addBodyParameter("INDOORUNITID", INDOORUNITID);
		params.addBodyParameter("TIMESTAMP", time);
		// Here FKEY is keyed on the device uid rather than the unit id.
		params.addBodyParameter("FKEY", request.getKey("" + uid, time));
		params.addBodyParameter("UID", uid);
		params.addBodyParameter("DEVICESTATE", state);
		request.postHttpResponse(URL + "editIndoorUnitCell.do", params, 2);
	}

	private void send(Intent intent) {
		// Setting the package keeps the broadcast inside this app.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
}
