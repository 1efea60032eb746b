/*
 * For the switch device passed in as "info", lists the scenes and devices held in two static lists
 * and registers them with the server as that switch's on/off targets. onCreate resets both lists.
 * Each onResume waits two seconds, then shows whatever the lists hold and, if either is non-empty,
 * posts one binding request built from all of their entries. bind opens the screen for choosing
 * those targets.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.adapter.SceneSwichAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SceneMaster;
import com.weldevel.mjsq.vo.SencesSwichMaster;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.mjsq.vo.SwichDetail;
import com.weldevel.mjsq.vo.SwichMaster;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartSceneSwichActivity extends BaseActivity implements
		View.OnClickListener, HttpListener {
	private SmartControl deviceInfo;
	private TextView title;
	private ListView lv_sence;
	private ListView lv_device;
	/**
	 * Static so that another screen can fill the list; onCreate replaces both lists with empty
	 * ones.
	 */
	public static ArrayList<SmartControl> deviceInfos;
	public static List<SceneList> senceInfos;
	private SceneSwichAdapter senceAdapter;
	private SceneSwichAdapter deviceAdapter;
	private C2BHttpRequest c2bHttpRequest;
	private int isOpen = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c2bHttpRequest = new C2BHttpRequest(this, this);
		setContentView(R.layout.activity_sence_switch);
		deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");

		findViewById(R.id.regis_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		lv_sence = (ListView) findViewById(R.id.lv_sence);
		lv_device = (ListView) findViewById(R.id.lv_device);

		title.setText(deviceInfo.getDEVICENAME());

		deviceInfos = new ArrayList<>();
		senceInfos = new ArrayList<>();

	}

	@Override
	protected void onResume() {
		// The 2000 ms delay runs on every resume, including when coming back from the screen that
		// bind opens. Each non-empty run posts the whole current selection again.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (deviceInfos.size() > 0) {
					deviceAdapter = new SceneSwichAdapter(
							SmartSceneSwichActivity.this, deviceInfos,
							deviceInfo);
					lv_device.setAdapter(deviceAdapter);
				}
				if (senceInfos.size() > 0) {
					senceAdapter = new SceneSwichAdapter(SmartSceneSwichActivity.this, senceInfos, deviceInfo, 0);
					lv_sence.setAdapter(senceAdapter);
				}
				// With nothing selected the adapters are left unset and no request is made.
				if (deviceInfos.size() == 0 && senceInfos.size() == 0) {
					return;
				}

				String indoor_unit_id = PrefrenceUtils.getStringUser(
						"INDOORUNITID", getApplicationContext());
				Log.i("DEVTAG", indoor_unit_id + "=====");
				String timestamp = System.currentTimeMillis() + "";
				String FKEY = c2bHttpRequest.getKey("" + indoor_unit_id, timestamp);
				RequestParams params = new RequestParams();
				List<SencesSwichMaster> data = new ArrayList<SencesSwichMaster>();
				SencesSwichMaster sencesSwichMaster = new SencesSwichMaster();
				// The master describes this switch with the fixed type "A3".
				sencesSwichMaster.setMaster(new SwichMaster(deviceInfo.getDEVICENAME(), deviceInfo.getUID()+"", deviceInfo.getDEVICEID()+"", "A3"));
				
				ArrayList<SwichDetail> detail = new ArrayList<SwichDetail>();
				for(int i = 0;i<senceInfos.size();i++){
					SceneMaster master = senceInfos.get(i).getMaster();
					// Detail rows list scenes first, tagged "A" with the scene name, then devices,
					// tagged "B" with their UID.
					SwichDetail de = new SwichDetail("A", master.getSCENENAME(), "", "", "");
					detail.add(de);
				}
				for(int i = 0;i<deviceInfos.size();i++){
					SmartControl smartControl = deviceInfos.get(i);
					SwichDetail de = new SwichDetail("B", "", smartControl.getUID()+"", "", "");
					detail.add(de);
				}
				
				sencesSwichMaster.setDetail(detail);
				data.add(sencesSwichMaster);
				params.addBodyParameter("INDOORUNITID", indoor_unit_id);
				// DATA is a JSON array with the single master/detail object.
				params.addBodyParameter("DATA", DataPaser.bean2Json(data));
				params.addBodyParameter("FKEY", FKEY);
				params.addBodyParameter("TIMESTAMP", timestamp);
				c2bHttpRequest.postHttpResponse(
						"http://203.0.113.1:8080/hxcloud"
								+ "/appIndoorUnit/addCellOnOff.do", params, 1);

			}
		}, 2000);
		super.onResume();
	}

	/**
	 * Passes the device under "deviceInfo", a different extra key from the "info" that onCreate
	 * reads.
	 */
	public void bind(View view) {
		Intent intent = new Intent(SmartSceneSwichActivity.this, SmartSceneSwichControlActivity.class);
		intent.putExtra("deviceInfo", deviceInfo);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.regis_back) {
			finish();
		}

	}

	@Override
	public void OnResponse(String result, int flag) {
		if (result != null && flag == 1) {
			BaseModel ret = DataPaser.json2Bean(result, BaseModel.class);
			if ("101".equals(ret.getCode())) {
			}
		}
	}

}
