/*
 * Shows the button list of one infrared remote, fetched from the server for the cell id passed in
 * the CELLID extra, and lets the user open, edit or delete an entry. Every onResume closes any
 * open add popup and calls inResume. inResume sends a getEt request that is signed with a key
 * built from the stored indoor-unit id and the current time. OnResponse with request code 1
 * replaces the list and hands it to the adapter. A delete from the long-press dialog goes out as
 * request code 2, and a 101 reply triggers inResume again so the list is fetched anew.
 */
package com.weldevel.mjsq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldevel.mjsq.adapter.SmartHongwaiChildAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.AddIRScenePopuWindow;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsSmartControlList;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控创建控制按键列表
 *
 */
public class SmartHomeHongwaiChildActivity extends BaseActivity implements HttpListener, View.OnClickListener{
    private List<SmartControl> smartControls;
	private Context context;
	private C2BHttpRequest c2bHttpRequest;
	private SmartHongwaiChildAdapter sceneAdapter;
	private String NAME;
	/**
	 * Public and static, so it is shared by all instances and holds the value set by the latest
	 * onCreate; it is also passed on to IREditActivity.
	 */
	public static String currentCellid;
	/**
	 * Kept only so onResume can close the popup when the user comes back from a screen it opened.
	 */
	private AddIRScenePopuWindow addIRScenePopuWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.smart_home_hongwai_child);
		ListView message = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		smartControls = new ArrayList<>();
		c2bHttpRequest = new C2BHttpRequest(this, this);
		// getStringExtra gives null when the extra is absent, and the fetch URL then carries the
		// text null as CELLID.
		currentCellid = getIntent().getStringExtra("CELLID");
		sceneAdapter = new SmartHongwaiChildAdapter(context, smartControls);
		message.setAdapter(sceneAdapter);
		message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SmartControl smartControl = smartControls.get(position);
				if (smartControl == null) {
					return;
				}
				// Maps TYPE to an index: A is 0, B is 1, C is 2, D is 3, anything else stays -1;
				// only 0 (air) and 3 (TV) open a screen, so B and C taps do nothing.
				int flag = -1;
				switch (smartControl.getTYPE()) {
					case "A":
						flag = 0;
						break;
					case "B":
						flag = 1;
						break;
					case "C":
						flag = 2;
						break;
					case "D":
						flag = 3;
						break;
				}
				switch (flag) {
					case 0:
						startDeviceAcitity(DeviceKnowAirActivity.class, smartControl);
						break;
					case 3:
						startDeviceAcitity(DeviceKnowTVActivity.class, smartControl);
						break;
				}
			}
		});
		message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire; position is final so the button callbacks can read it.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SmartHomeHongwaiChildActivity.this,
						AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle("操作");
				builder.setPositiveButton("编辑", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SmartControl smartControl = smartControls.get(position);
						Intent intent = new Intent(SmartHomeHongwaiChildActivity.this, IREditActivity.class);
						intent.putExtra("UID",smartControl.getUID());
						intent.putExtra("NAME",smartControl.getNAME());
						intent.putExtra("TYPE",smartControl.getTYPE());
						intent.putExtra("CELLID",currentCellid);
						startActivity(intent);
					}
				});
				builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SmartControl smartControl = smartControls.get(position);
						String INDOORUNITID = PrefrenceUtils.getStringUser_("INDOORUNITID",
								SmartHomeHongwaiChildActivity.this);
						String time = System.currentTimeMillis() + "";
						// The same time string is used for the key and sent as TIMESTAMP, so both
						// values in the URL match.
						String FKEY = c2bHttpRequest.getKey(INDOORUNITID + "",
								time);
						String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/delEt.do"
								+ "?INDOORUNITID=" + INDOORUNITID
								+ "&UID=" + smartControl.getUID() + "&FKEY="
								+ FKEY + "&TIMESTAMP=" + time;
						// Code 2 routes the reply to the delete branch of OnResponse.
						c2bHttpRequest.getHttpResponse(url,2);
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
				return true;
			}
			
		});
	}
	//启动对应设备的遥控界面
	private void startDeviceAcitity(Class<?> cls, SmartControl smartControl) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.putExtra("smartControl", smartControl);
		startActivity(intent);
	}


	@Override
    protected void onResume() {
    	super.onResume();
		if (addIRScenePopuWindow != null){
			if (addIRScenePopuWindow.isShowing()) {
				addIRScenePopuWindow.dismiss();
			}
			addIRScenePopuWindow = null;
		}
    	// Runs on each resume, so changes made in IREditActivity or the add popup show up when the
    	// user returns.
    	inResume();
    }
	public void inResume(){
		String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID",context);
     	String time = System.currentTimeMillis()+"";
		String FKEY =c2bHttpRequest.getKey(INDOORUNITID+"",time);
     	String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getEt.do"+"?INDOORUNITID="+INDOORUNITID+"&CELLID="+currentCellid+
				"&FKEY="+FKEY+"&TIMESTAMP="+time;
     	c2bHttpRequest.getHttpResponse(url, 1);
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void OnResponse(String response,int requestCode) {
		// A null response means the request failed, and the list is left as it was.
		if (response == null) {
			// 网络问题
			return;
		}
		switch (requestCode) {
			 case 1:
				 // The list is cleared before the code is checked, so an error reply leaves the
				 // activity's list empty.
				 smartControls.clear();
				RsSmartControlList result = DataPaser.json2Bean(response, RsSmartControlList.class);
				if("101".equals(result.getCode())){//正确
				 for (SmartControl data : result.getData()) {
					 smartControls.add(data);
				 }
				 sceneAdapter.setDeviceInfos(smartControls);
				}else{//错误
				      ToastUtil.showMessage(context, result.getMsg());
				}
			 break;
			case 2:
				BaseModel bs = DataPaser.json2Bean(response, BaseModel.class);
				if("101".equals(bs.getCode())){//正确
					// After a successful delete the list is fetched again rather than edited in
					// place.
					inResume();
					Toast.makeText(context, bs.getMsg(), Toast.LENGTH_SHORT).show();
				}else{//错误
					Toast.makeText(context, bs.getMsg(), Toast.LENGTH_SHORT).show();
				}

				break;
		}				
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.add:
			// The reference is stored so onResume can dismiss this popup.
			addIRScenePopuWindow = new AddIRScenePopuWindow(this, v);
			break;
		default:
			break;
		}
	}
 

}
