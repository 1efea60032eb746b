/*
 * Lists the indoor unit's type J devices, fetched from the server when the screen opens. Tapping a
 * row opens SmartHomeHongwaiChildActivity with that device's UID as CELLID and its name as NAME.
 * The reply with request code 1 appends the devices to smartControls, the same list the adapter
 * was built over, and then hands that list to the adapter.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.SmartHongwaiAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsSmartControlList;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeHongwaiActivity extends BaseActivity implements
		HttpListener, View.OnClickListener {

	private C2BHttpRequest c2bHttpRequest;
	private Context context;
	/**
	 * Shared with the adapter and read by the click handler, so a row position indexes straight
	 * into it.
	 */
	private List<SmartControl> smartControls;
	private SmartHongwaiAdapter sceneAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.smart_home_hongwai);
		ListView listView = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		smartControls = new ArrayList<SmartControl>();
		c2bHttpRequest = new C2BHttpRequest(this, this);
		inResume();
		sceneAdapter = new SmartHongwaiAdapter(context, smartControls);
		listView.setAdapter(sceneAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				bundle.putString("CELLID",smartControls.get(position).getUID());
				bundle.putString("NAME",smartControls.get(position).getDEVICENAME());
				openActivity(SmartHomeHongwaiChildActivity.class, bundle);
			}
		});
	}

	public void inResume() {
		// Signed like the other device screens, with FKEY from the indoor unit id and the current
		// millisecond timestamp, plus TYPE=J to narrow the list.
		String inDoorId = PrefrenceUtils.getStringUser(
				"INDOORUNITID", context);
		String time = System.currentTimeMillis() + "";
		String key = c2bHttpRequest.getKey("" + inDoorId, time);
		StringBuilder stringBuilder= new StringBuilder();
		stringBuilder.append("http://203.0.113.10:8080/hxcloud/appIndoorUnit/getIndoorUnitCell.do?");
		stringBuilder.append("INDOORUNITID="+inDoorId+"&");
		stringBuilder.append("TYPE=J&");
		stringBuilder.append("FKEY="+key+"&");
		stringBuilder.append("TIMESTAMP="+time);
		c2bHttpRequest.getHttpResponse(stringBuilder.toString(), 1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void OnResponse(String response, int requestCode) {
		if (response != null) {
			switch (requestCode) {
			case 1: {
				RsSmartControlList rsSmartControlList = DataPaser.json2Bean(
						response, RsSmartControlList.class);
				// Only code "101" counts as success; otherwise the server's message is shown and
				// the list is left unchanged.
				if ("101".equals(rsSmartControlList.getCode())) {
					List<SmartControl> data = rsSmartControlList.getData();
					// Appends to the existing list rather than replacing it, so the adapter and
					// the click handler keep working on the same object.
					for (SmartControl info : data) {
						smartControls.add(info);
					}
					sceneAdapter.setDeviceInfos(smartControls);
				} else {
					ToastUtil.showMessage(context,
							rsSmartControlList.getMsg());
				}
			}
				break;

			default:
				break;
			}
		}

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
