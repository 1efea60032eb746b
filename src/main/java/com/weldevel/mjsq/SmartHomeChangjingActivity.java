/*
 * Shows the indoor unit's scene list and lets the user open, add or delete scenes. Each resume
 * reloads the list with a signed getScene request of type 1. A long press opens a
 * CommonHintDialog, and its getChoiceData callback sends a signed delScene request of type 3.
 * OnResponse routes each reply by its request type. The deviceInfos field is shared by the click
 * handlers, the adapter and the response handler, and the position field carries the long-pressed
 * row from the delete request to its reply.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.SmartChangjingAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.view.CommonHintDialog;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsSceneList;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeChangjingActivity extends BaseActivity implements HttpListener, View.OnClickListener, CommonHintDialog.onCheckedChanged {

	private Context context;
	private List<SceneList> deviceInfos;
	private SmartChangjingAdapter sceneAdapter;
	private C2BHttpRequest c2bHttpRequest;
	/**
	 * Index of the scene picked for deletion. It is set in getChoiceData before the request goes
	 * out and read when the type-3 reply arrives, so it must not change in between.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.smart_home_changjing_s_add);	
		ListView messagelistView=(ListView)findViewById(R.id.message_listView1);
		
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		
		deviceInfos=new ArrayList<SceneList>();
		c2bHttpRequest=new C2BHttpRequest(this, this);
		sceneAdapter=new SmartChangjingAdapter(context, deviceInfos);
		
		messagelistView.setAdapter(sceneAdapter);
		messagelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Bundle bundle=new Bundle();
				// Hands the tapped SceneList to SmartQingjingAdd under the key deviceInfo, so that
				// screen edits an existing scene. The add button opens the same screen with no
				// bundle.
				bundle.putSerializable("deviceInfo", deviceInfos.get(position));
			
				openActivity(SmartQingjingAdd.class,bundle);
			}
		});
		messagelistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				CommonHintDialog chd=new CommonHintDialog(SmartHomeChangjingActivity.this, R.style.dialog, 7);
				// The dialog gets the row index so it can hand it back through getChoiceData.
				chd.setPosition(position);
				chd.setOnCheckedChanged(SmartHomeChangjingActivity.this);
				chd.show();
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes the list show any scene added or edited in the screen
		// opened from here.
		inResume();
	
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
					// The field is replaced by the server list rather than filled, so the click
					// handlers index the same list the adapter shows.
					deviceInfos = rsSceneList.getData();
					sceneAdapter.setDeviceInfos(deviceInfos);
				} else {
					ToastUtil.showMessage(SmartHomeChangjingActivity.this, rsSceneList.getMsg());
				}
				break;
			case 2:
				BaseModel rsModel = DataPaser.json2Bean(response,
						BaseModel.class);
				if ("101".equals(rsModel.getCode())) {
					inResume();
				} else {
					ToastUtil.showMessage(context,rsModel.getMsg());
				}
				break;
			case 3:
				BaseModel baseModel = DataPaser.json2Bean(response,
						BaseModel.class);
				if (baseModel != null) {
					if ("101".equals(baseModel.getCode())) {
						ToastUtil.showMessage(SmartHomeChangjingActivity.this, baseModel
								.getMsg());
						
						// On success the row is removed locally instead of reloading the list.
						// This relies on position still naming the row that was deleted.
						deviceInfos.remove(position);
						sceneAdapter.setDeviceInfos(deviceInfos);
						sceneAdapter.notifyDataSetChanged();
						
					} else {
						ToastUtil.showMessage(SmartHomeChangjingActivity.this, baseModel
								.getMsg());
					}}
				break;
		
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.regis_back:
			SmartHomeChangjingActivity.this.finish();
			break;
		case R.id.add:
			openActivity(SmartQingjingAdd.class);

			break;
	
		}
	}
	@Override
	public void getChoiceData(int position) {
		this.position = position;
		String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID",
				getApplicationContext());
		// The scene to delete is identified by its name, taken from the row's master record, not
		// by an id.
		String sceneName = deviceInfos.get(position).getMaster().getSCENENAME();

		// 得到当前的时间戳
		long curtime = System.currentTimeMillis();
		String timeStamp = curtime + "";

		StringBuilder sb = new StringBuilder();
		sb.append(indoorUnitId);

		// 获取签名
		String FKey = c2bHttpRequest.getKey(sb + "", timeStamp);


		String path = "http://203.0.113.10:8080/hxcloud/" + "appIndoorUnit/delScene.do"
				+ "?INDOORUNITID=" + indoorUnitId + "&SCENENAME="
				+ sceneName + "&FKEY=" + FKey + "&TIMESTAMP=" + timeStamp;
		c2bHttpRequest.getHttpResponse(path, 3);

	   
	}
}
