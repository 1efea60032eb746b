/*
 * Loads and lists the alarm records of the indoor unit stored in user preferences. onCreate
 * creates the request helper before initData sends a signed GET with the stored indoor unit id and
 * unit id. OnResponse parses the reply into RsRecord and, on code "101", binds a new RecordAdapter
 * over its data to the list.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.RecordAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.RsRecord;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 室内机报警记录页面
 */

public class SmartHomeActivity extends BaseActivity implements HttpListener {

	private ListView lv_record;
	private RecordAdapter recordAdapter;
	/**
	 * Created in onCreate before initData, which uses it to sign and send the request.
	 */
	private C2BHttpRequest c2bHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_home_security_layout);
		lv_record  = (ListView) findViewById(R.id.lv_record);
		c2bHttpRequest = new C2BHttpRequest(this,this);
		initData();
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {
		String indooruintId = PrefrenceUtils.getStringUser("INDOORUNITID",this);
		String unitId = PrefrenceUtils.getStringUser("UNITID",this);
		String timeStamp = System.currentTimeMillis() + "";
		// The key is derived from the indoor unit id and the same timestamp that goes into the
		// query.
		String fKey = c2bHttpRequest.getKey(indooruintId + "", timeStamp);
		String url  = "http://203.0.113.1:8080/hxcloud/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID="+indooruintId+"&UNITID="+unitId+"&FKEY="+fKey+"&TIMESTAMP="+timeStamp;
		c2bHttpRequest.getHttpResponse(url,1);

	}

	@Override
	public void OnResponse(String request,int requestType) {
		if (request != null) {
			if(requestType==1){
				RsRecord indoorUnit = DataPaser.json2Bean(request, RsRecord.class);
				// Any other code, or a null reply, leaves the list without an adapter. Each
				// accepted reply builds a fresh adapter instead of updating an earlier one.
				if ("101".equals(indoorUnit.getCode())) {
					recordAdapter = new RecordAdapter(indoorUnit.getData(),SmartHomeActivity.this);
					lv_record.setAdapter(recordAdapter);
					recordAdapter.notifyDataSetChanged();
				}
			}


		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
