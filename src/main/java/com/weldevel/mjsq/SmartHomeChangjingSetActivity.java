/*
 * Lets the user pick scenes from the indoor unit's scene list and submit the choice to the server.
 * onCreate loads the list with a signed getScene request of type 1. Tapping a row passes its index
 * to the adapter's setIndex. The confirm button joins the RID of every checked row into one
 * comma-separated string and sends a signed editHomeScene request of type 2. OnResponse shows the
 * list on a type 1 reply and closes the screen after a successful type 2 reply.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.SmartChangjingSetAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsSceneList;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartHomeChangjingSetActivity extends BaseActivity implements HttpListener, View.OnClickListener{

	private Context context;
	private List<SceneList> deviceInfos;
	private SmartChangjingSetAdapter sceneAdapter;
	private C2BHttpRequest c2bHttpRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.smart_home_changjing_set);	
		ListView messagelistView=(ListView)findViewById(R.id.message_listView1);
		
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);
		
		deviceInfos=new ArrayList<SceneList>();
		c2bHttpRequest=new C2BHttpRequest(this, this);
		inResume();
		sceneAdapter=new SmartChangjingSetAdapter(context, deviceInfos);
		
		messagelistView.setAdapter(sceneAdapter);
		messagelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Selection state is kept by the adapter, and onClick reads it back later through
				// getMap.
				sceneAdapter.setIndex(position);
			}
		});
	}
	
	public void inResume(){
		String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID",
				context);
		// 得到当前的时间戳
		long curtime = System.currentTimeMillis();
		String timeStamp = curtime + "";
		StringBuilder sb = new StringBuilder();
		sb.append(indoorUnitId);
		// 获取签名
		String FKey = c2bHttpRequest.getKey(sb + "", timeStamp);
		String url =  "http://203.0.113.10:8080/hxcloud/"
				+ "appIndoorUnit/getScene.do?INDOORUNITID="
				+ indoorUnitId
				+ "&ISUSED=A&FKEY="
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
				RsSceneList rsSceneList = DataPaser.json2Bean(response,
						RsSceneList.class);
				if ("101".equals(rsSceneList.getCode())) {
					// Replacing the field keeps the adapter's map keys, which are row indexes,
					// lined up with this list when onClick looks up RIDs.
					deviceInfos = rsSceneList.getData();
					sceneAdapter.setDeviceInfos(deviceInfos);
				} else {
					ToastUtil.showMessage(SmartHomeChangjingSetActivity.this, rsSceneList.getMsg());
				}
				break;
			case 2:
				RsSceneList model = DataPaser.json2Bean(response,
						RsSceneList.class);
				if ("101".equals(model.getCode())) {
					ToastUtil.showMessage(SmartHomeChangjingSetActivity.this, model.getMsg());
					// The screen closes only on success. On failure the message is shown and the
					// selection stays for another try.
					finish();
				} else {
					ToastUtil.showMessage(SmartHomeChangjingSetActivity.this, model.getMsg());
				}
				break;
			
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.sure:
			Map<Integer, Boolean> map = sceneAdapter.getMap();
			Boolean isCheck = false;
			String SCENENAME = "";
			// Only checked rows are added, each RID followed by a comma. For example, rows 0 and 2
			// checked with RIDs r0 and r2 give "r0,r2," with the trailing comma kept. With nothing
			// checked the string stays empty and is still sent.
			for (Map.Entry<Integer, Boolean> en : map.entrySet()) {
				int key = en.getKey();
				Boolean booleanDate = en.getValue();
				if (booleanDate) {
					SCENENAME = SCENENAME
							+ deviceInfos.get(key).getMaster().getRID()
							+ ",";
				}
			}

			String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID",
					context);
			long curtime = System.currentTimeMillis();
			String timeStamp = curtime + "";
			StringBuilder sb = new StringBuilder();
			sb.append(INDOORUNITID);
			// 获取签名
			String FKey = c2bHttpRequest.getKey(sb + "", timeStamp);
			// The joined RIDs travel in the SCENENAME parameter, signed the same way as the list
			// request.
			String url = "http://203.0.113.10:8080/hxcloud/"
					+ "appIndoorUnit/editHomeScene.do?INDOORUNITID="
					+ INDOORUNITID + "&SCENENAME=" + SCENENAME + "&FKEY="
					+ FKey + "&TIMESTAMP=" + timeStamp;
			c2bHttpRequest.getHttpResponse(url, 2);

			break;
		default:
			break;
		}
	}

}
