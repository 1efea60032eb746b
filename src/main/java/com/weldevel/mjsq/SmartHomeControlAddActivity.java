/*
 * Lets the user add a device entry to an area, or edit an existing entry passed in as the "info"
 * extra, by choosing a device, an area, a name and an icon. On creation it requests the area list.
 * Whatever that reply says, it then requests the device list, and only the device reply fills both
 * spinners, so the area names must already be collected by then. Spinner picks are kept in shebei
 * and quyu and the icon choice in index, and the add button posts them all with request code 2.
 * Replies to all three requests arrive through OnResponse, told apart by request code.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsSmartControlList;
import com.weldevel.mjsq.vo.RsSmartQuyuList;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.mjsq.vo.SmartQuyu;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeControlAddActivity extends BaseActivity implements HttpListener, View.OnClickListener, SelectPopuWindow.OnImageListener{

	private C2BHttpRequest c2bHttpRequest;
	private Context context;
	private ImageView img;
	/**
	 * Icon index sent as ICON when saving; -1 means none has been chosen, while the preview still
	 * shows the first icon.
	 */
	private int index=-1;
	/**
	 * Kept at the same positions as quyuStr, so a spinner position picks the matching area.
	 */
	private List<SmartQuyu> quyus;
	private List<String> quyuStr;
	private Spinner et_shebei_select,et_quyu_select;
	private EditText et_name;
	/**
	 * Entry being edited; null means a new entry is being added, which changes both the device
	 * filter and the spinner setup in OnResponse.
	 */
	private SmartControl info;
	/**
	 * Device and area picked in the spinners; both stay null until a spinner listener fires.
	 */
	private SmartControl shebei;
	private SmartQuyu quyu;
	/**
	 * Kept at the same positions as shebeiStr, so a spinner position picks the matching device.
	 */
	private List<SmartControl> shebeis;
	private List<String> shebeiStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context= this;
		setContentView(R.layout.smart_home_control_add);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		img = (ImageView) findViewById(R.id.img);
		img.setOnClickListener(this);
		info = (SmartControl) getIntent().getSerializableExtra("info");
		
		et_shebei_select = (Spinner) findViewById(R.id.et_shebei_select);
		et_quyu_select = (Spinner) findViewById(R.id.et_quyu_select);
		et_name = (EditText) findViewById(R.id.et_name);
		quyus=new ArrayList<SmartQuyu>();
		shebeis = new ArrayList<SmartControl>();
		shebeiStr = new ArrayList<String>();
		quyuStr = new ArrayList<String>();
		c2bHttpRequest= new C2BHttpRequest(this,this);
		// Must come after c2bHttpRequest is created, since the request is signed and sent through
		// it.
		inResume();
		img.setBackgroundResource(SelectPopuWindow.shebeiPaths[0]);
		if (info!=null) {
			String icon= info.getIcon();
			// An icon string "4" sets index to 4 and shows shebeiPaths[4]; "-1" keeps index at -1
			// and falls back to shebeiPaths[0]; a null icon leaves both at their defaults.
			int j = 0;
			if (icon!=null) {
				j=Integer.parseInt(icon);
				index=j;
			}
			if (j==-1) {
				j=0;
			}
			img.setBackgroundResource(SelectPopuWindow.shebeiPaths[j]);
			if (info.getNAME()!=null) {
				et_name.setText(info.getNAME());
			}
		}
	}
	
	public void inResume() {
		// FKEY is built from the indoor unit id and the current millisecond timestamp, and both go
		// into the query with it; request code 1 routes the reply to the area branch.
		String inDoorId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		String time = System.currentTimeMillis()+"";
		String key = c2bHttpRequest.getKey(""+inDoorId, time);
		StringBuilder stringBuilder= new StringBuilder();
		stringBuilder.append("http://203.0.113.10:8080/hxcloud/appIndoorUnit/getArea.do?");
		stringBuilder.append("INDOORUNITID="+inDoorId+"&");
		stringBuilder.append("ISUSED=B&");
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
		if (response!=null) {
			switch (requestCode) {
				case 1:{
					RsSmartQuyuList rsSmartQuyuList = DataPaser.json2Bean(response, RsSmartQuyuList.class);
					// Code "101" is the only reply code treated as success.
					if ("101".equals(rsSmartQuyuList.getCode())) {
						// Replaces the list wholesale, after which each area name is appended to
						// quyuStr in the same order.
						quyus = rsSmartQuyuList.getData();
						for (SmartQuyu info:quyus) {
							quyuStr.add(info.getMaster().getSCENENAME());
						}
						c2bHttpRequest.setShow(false);
						// The device list is requested on success and on failure alike, so the
						// spinners are still set up when no areas load.
						selectShebei();
					}else {
						selectShebei();
						ToastUtil.showMessage(context, rsSmartQuyuList.getMsg());
					}
				}
				break;
			case 2:{
				BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
				if ("101".equals(baseModel.getCode())) {
					ToastUtil.showMessage(context, "设置成功");
					finish();
				}else {
					ToastUtil.showMessage(context, baseModel.getMsg());
				}
			}
			break;
			case 3:{
				RsSmartControlList rsSmartControlList = DataPaser.json2Bean(response, RsSmartControlList.class);
				if ("101".equals(rsSmartControlList.getCode())) {
					List<SmartControl> data = rsSmartControlList.getData();
					for (SmartControl info:data) {
						if (info.getTYPE().equals("H") || info.getTYPE().equals("I")) {
							continue;
						}
						// When editing, every other device is listed so the entry's own device can
						// be found; when adding, only devices with no area name are listed.
						if (this.info!=null) {
							shebeis.add(info);
							shebeiStr.add(info.getDEVICENAME()+"_ID:"+info.getUID());
						}else {
							if (info.getAREANAME()==null) {
								shebeis.add(info);
								shebeiStr.add(info.getDEVICENAME()+"_ID:"+info.getUID());
							}
						}
					}
					// Both spinners get their adapters only here, once the area names from request
					// 1 are already in quyuStr.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
				              android.R.layout.simple_spinner_item, shebeiStr);
	                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	                et_shebei_select.setAdapter(adapter);
	                et_shebei_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position,
								long id) {
							shebei=shebeis.get(position);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}

					});
	                
	                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, 
				              android.R.layout.simple_spinner_item, quyuStr);
	                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	                et_quyu_select.setAdapter(adapter1);
	                et_quyu_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position,
								long id) {
							quyu=quyus.get(position);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}

					});
	                // Preselects the area whose scene name equals the entry's area name and the
	                // device with the same UID, and the spinner listeners then set quyu and shebei
	                // from those positions.
	                if (info!=null) {
						for (int i = 0; i < quyus.size(); i++) {
							if (info.getAREANAME()!=null && info.getAREANAME().equals(quyus.get(i).getMaster().getSCENENAME())) {
								et_quyu_select.setSelection(i);
								break;
							}
						}
						for (int i = 0; i < shebeis.size(); i++) {
							if (info.getUID().equals(shebeis.get(i).getUID())) {
								et_shebei_select.setSelection(i);
								break;
							}
						}
						// the device of an existing entry can't be changed
						et_shebei_select.setFocusable(false);
						et_shebei_select.setEnabled(false);
					}
	                
				}
			}
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * Requests all of the indoor unit's devices with the same timestamp signature; the reply comes
	 * back under request code 3.
	 */
	private void selectShebei() {
		String inDoorId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		String time = System.currentTimeMillis()+"";
		String key = c2bHttpRequest.getKey(""+inDoorId, time);
		StringBuilder stringBuilder= new StringBuilder();
		stringBuilder.append("http://203.0.113.10:8080/hxcloud/appIndoorUnit/getIndoorUnitCell.do?");
		stringBuilder.append("INDOORUNITID="+inDoorId+"&");
		stringBuilder.append("FKEY="+key+"&");
		stringBuilder.append("TIMESTAMP="+time);
		c2bHttpRequest.getHttpResponse(stringBuilder.toString(), 3);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.add:
			String name = et_name.getText().toString();
			// An empty name or no chosen device stops the save with a toast.
			if (name.equals("")) {
				ToastUtil.showMessage(getApplicationContext(),"设备名字不能为空");
				return;
			}
			if (shebei == null) {
				ToastUtil.showMessage(getApplicationContext(),"当前没有设备可以选择");
				return;
			}
			String inDoorId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
			String uid = shebei.getUID();
			String time = System.currentTimeMillis()+"";
			// Unlike the list requests, the save signature is built from the device UID rather
			// than the indoor unit id.
			String key = c2bHttpRequest.getKey(""+uid, time);
			String areaName="";
			// With no area selected quyu is null, the exception is caught, and AREANAME goes out
			// as an empty string.
			try {
				areaName = quyu.getMaster().getSCENENAME();
			} catch (Exception e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("INDOORUNITID",inDoorId);
			params.addBodyParameter("TIMESTAMP",time);
			params.addBodyParameter("FKEY",key);
			params.addBodyParameter("UID",uid);
			// Sends -1 when no icon was ever picked.
			params.addBodyParameter("ICON",index+"");
			params.addBodyParameter("AREANAME",areaName);
			params.addBodyParameter("NAME",name);
			c2bHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appIndoorUnit/editIndoorUnitCell.do?", params, 2);
			break;
		case R.id.img:
			// The popup reports the chosen icon back through getNameImage.
			new SelectPopuWindow(this, v, 3).setOnImageListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void getNameImage(int id,int resId) {
		index=id;
		img.setBackgroundResource(resId);
	}

	
}
