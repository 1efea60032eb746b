/*
 * Lists the linkages of the indoor unit and lets the user open, add and delete them. The list is
 * fetched on every onResume, so it reloads after returning from SmartLinkageAddActivity. A tap
 * opens that activity with the chosen LinkageMaster as "data" for editing, and the add button
 * opens it without one. A long press shows a CommonHintDialog whose callback, getChoiceData, sends
 * the delete request; the reply then removes the row locally. rsLinkage holds the last loaded list
 * and is used by the click handlers and the delete step, so list positions must match its data.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.LinkageAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.view.CommonHintDialog;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.LinkageMaster;
import com.weldevel.mjsq.vo.RsLinkage;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class SmartLinkageMainActivity extends BaseActivity implements HttpListener,View.OnClickListener,CommonHintDialog.onCheckedChanged{

	private ListView listView;
	private Context context;
	private C2BHttpRequest c2bHttpRequest;
	/**
	 * Holds the last reply of the list request; it stays null until the first reply arrives.
	 */
	RsLinkage rsLinkage;
	private LinkageAdapter linkageAdapter;
	/**
	 * The row chosen for deletion, saved in getChoiceData and removed from rsLinkage when the
	 * delete reply arrives.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.smart_home_linkage);
		listView=(ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		c2bHttpRequest = new C2BHttpRequest(SmartLinkageMainActivity.this,this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				LinkageMaster master=rsLinkage.getData().get(position);
				Bundle bundle=new Bundle();
				bundle.putSerializable("data", master);
				openActivity(SmartLinkageAddActivity.class,bundle);
			}
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The dialog gets the row position and reports it back through getChoiceData.
				CommonHintDialog commonHintDialog=new CommonHintDialog(SmartLinkageMainActivity.this, R.style.dialog,5);
				commonHintDialog.setPosition(position);
				commonHintDialog.setOnCheckedChanged(SmartLinkageMainActivity.this);
				commonHintDialog.show();
				return true;
			}
		});
	}

	private void initData() {
		 String deviceId=PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		 String timestamp=System.currentTimeMillis()+"";
		 String Key=c2bHttpRequest.getKey(deviceId+"", timestamp);
		 c2bHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appIndoorUnit/getLinkage.do"+"?INDOORUNITID="+deviceId+"&FKEY="+Key+"&TIMESTAMP="+timestamp,1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	public void OnResponse(String response, int tag) {
		 if(response!=null){
			 switch (tag) {
			 case 1:
				 rsLinkage = DataPaser.json2Bean(response, RsLinkage.class);
				 if("101".equals(rsLinkage.getCode())){
					 // An empty list shows a toast and returns before a new adapter is set.
					 if(rsLinkage.getData().size()==0){
					        ToastUtil.showMessage1(SmartLinkageMainActivity.this, "当前没有消息数据！" , 300);
					        return;
							}
					 linkageAdapter = new LinkageAdapter(getApplicationContext(), rsLinkage.getData());
					 listView.setAdapter(linkageAdapter);
				    }
				 break;
			 case 2:
				   if(response!=null){
						 BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
						 if(baseModel!=null){
							 if("101".equals(baseModel.getCode())){
								 ToastUtil.showMessage(SmartLinkageMainActivity.this, baseModel.getMsg());
								 // The row is removed only on code "101", using the position saved
								 // in getChoiceData. The adapter is then given the list again and
								 // refreshed.
								 rsLinkage.getData().remove(position);
								 linkageAdapter.setDeviceInfos(rsLinkage.getData());
									linkageAdapter.notifyDataSetChanged();
							    }else{
								 //返回异常提示
								   ToastUtil.showMessage(SmartLinkageMainActivity.this, baseModel.getMsg());
			                     } 
						 }
				  }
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
        case R.id.add:
        	setClass(getApplicationContext(), SmartLinkageAddActivity.class);
			break;
		default:
			break;
		}
	}
	

	@Override
	public void getChoiceData(int position) {
		this.position=position;
		String deviceId=PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		// The linkage is deleted by its NAME, sent as a query parameter next to INDOORUNITID, FKEY
		// and TIMESTAMP. The reply comes back with tag 2.
		String name=rsLinkage.getData().get(position).getMaster().getNAME();
		String timestamp=System.currentTimeMillis()+"";
        String Key=c2bHttpRequest.getKey(deviceId+"", timestamp);
		c2bHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appIndoorUnit/delLinkage.do"+"?INDOORUNITID="+deviceId+"&NAME="+name+"&FKEY="+Key+"&TIMESTAMP="+timestamp,2);
	}
}
