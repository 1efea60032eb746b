/*
 * Edits the trigger conditions of an arming scene. Each condition is a row with a device spinner
 * and a condition spinner, backed by one SencesEntiey kept in entries, which getEntries hands to
 * the host. Device labels come from the host's shebeiChuanGanStr, and device details come from
 * shebeiChangans at the same index. setDevices rebuilds the rows from the scene's detail list and
 * uses isEdit to lock rows and hide the add button, so setEdit should come first. The scene icon
 * is picked through SelectPopuWindow, and its index is kept in path. onCreateView must have run
 * before setDevices or getView, since they use its views and context.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SmartQingjingAdd;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SencesEntiey;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SmartQingjingAddBufangFragment extends Fragment implements View.OnClickListener,
HttpListener,SelectPopuWindow.OnImageListener {

	private ImageView add;
	private LinearLayout listView;
	//每条情景条件数据
	private List<SencesEntiey> entries = new ArrayList<SencesEntiey>();
	private Context mContext;
	private View mView;
	/**
	 * A single array shared by every row. The last device picked in any row decides which array
	 * all condition listeners read from.
	 */
	String[] languages ;

	private ArrayAdapter adapter2;
	private boolean isEdit;
	private SmartQingjingAdd smartQingjingAdd;
	/**
	 * An index into SelectPopuWindow.qingjingPaths. It is set either from the scene's ICONURL or
	 * from the popup's callback.
	 */
	public int path = 0;
	private SceneList deviceInfo;
	private C2BHttpRequest c2BHttpRequest;
	private ImageView image;

	public SmartQingjingAddBufangFragment() {
		super();
	}
	/**
	 * 获取数据
	 * @return
	 */
	public List<SencesEntiey> getEntries() {
		return entries;
	}
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;

	}
	/**
	 * A null scene means a new scene with no rows to restore.
	 */
	@SuppressLint("ValidFragment")
	public SmartQingjingAddBufangFragment(SmartQingjingAdd smartQingjingAdd,
			SceneList s) {
		this.deviceInfo = s;
		this.smartQingjingAdd = smartQingjingAdd;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once. Later calls return it as it is.
		if (mView == null) {
			mContext = getActivity();
			mView = inflater.inflate(
					R.layout.smart_home_qingjing_add_bufang, container,
					false);
			listView = (LinearLayout) mView
					.findViewById(R.id.message_listView1);
			add = (ImageView) mView.findViewById(R.id.add);
			add.setOnClickListener(this);
			//情景图标
			image = (ImageView) mView.findViewById(R.id.img);
			image.setOnClickListener(this);
			languages = getResources().getStringArray(R.array.tiaojian);
			c2BHttpRequest = new C2BHttpRequest(getActivity(), this);
			c2BHttpRequest.setShow(false);
			image.setBackgroundResource(
					SelectPopuWindow.qingjingPaths[0]);
			// ICONURL holds the icon index as decimal text. For example, "3" gives path 3 and
			// draws qingjingPaths[3], while a null ICONURL keeps index 0.
			if(deviceInfo != null){
				String iconUrl = deviceInfo
						.getMaster().getICONURL();
				int index = 0;
				if(iconUrl !=null){
					index = Integer.parseInt(iconUrl);
				}
				path = index;
				image.setBackgroundResource(
						SelectPopuWindow.qingjingPaths[index]);
			}
			initData();
		} else {
			return mView;
		}
		return mView;

	}
	
	//获取布防情景数据
	public void initData() {
		String indoorUnitId = PrefrenceUtils.getStringUser(
				"INDOORUNITID", getActivity());
		String timeStamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(indoorUnitId + "", timeStamp);
		String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getScene.do?INDOORUNITID="
				+ indoorUnitId
				+ "&ISUSED=A&SCENENAME="
				+ "布防" + "&FKEY=" + key 
				+ "&TIMESTAMP=" + timeStamp;
		// Sent as request id 1.
		c2BHttpRequest.getHttpResponse(url, 1);

	}

	public View getView(final SmartControl linkageBuffangEntity) {
		final View view = LayoutInflater.from(mContext).inflate(
				R.layout.smart_home_qingjing_add_bufang_item, null);
		//设备选择下拉列表
		final Spinner equipment1 = (Spinner) view
				.findViewById(R.id.equipment1);
		//条件选择/动作选择下拉列表
		final Spinner value2 = (Spinner) view.findViewById(R.id.value2);
		// The row's model. It is added to entries at the end, and delete removes both model and
		// view so entries keeps matching the visible rows.
		final SencesEntiey li = new SencesEntiey();
		RelativeLayout delete = (RelativeLayout) view.findViewById(R.id.delete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entries.remove(li);
				listView.removeView(view);
			}
		});
		//设备选择下拉列表提示语
		final List<String> items = smartQingjingAdd.shebeiChuanGanStr;
		ArrayAdapter adapter = new ArrayAdapter(mContext,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		equipment1.setAdapter(adapter);

		equipment1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view1, int position, long id) {
						li.setEquipmentStr1(position);
						
						// Indexes shebeiChangans with the label position, so the two host lists
						// must have the same order and length.
						String type = smartQingjingAdd.shebeiChangans
								.get(position).getTYPE();
						//此处只选择A模块（家居）和门磁告警
						if (type.equals("A") || type.equals("A1")
								|| type.equals("A2") || type.equals("H")) {
							languages = getResources().getStringArray(R.array.tiaojian);
						} else {
							languages = getResources().getStringArray(R.array.baojing);
						}
						adapter2 = new ArrayAdapter(mContext,
								android.R.layout.simple_spinner_item, languages);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						
						// Read before the adapter swap so the row keeps its condition. For
						// example, position 1 stays 1 after a device change. Position 0 is already
						// the default after setAdapter, so it is not re-selected.
						int state = value2.getSelectedItemPosition();
						value2.setAdapter(adapter2);
						if (state > 0) {
							value2.setSelection(state);
						}
						value2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent,
									View v, int position, long id) {

								li.setValue1(languages[position]);

							}

							@Override
							public void onNothingSelected(
									AdapterView<?> parent) {
							}
						});
					}
					

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		// Covers condition changes made before the device listener has run for the first time.
		value2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View v, int position, long id) {
				li.setValue1(languages[position]);
			}

			@Override
			public void onNothingSelected(
					AdapterView<?> parent) {
			}
		});
		// A null entity gives a blank new row. A non-null one restores a saved condition.
		if (linkageBuffangEntity != null) {//不为空则修改
			if (isEdit) {
				equipment1.setEnabled(false);
				value2.setEnabled(false);
				delete.setVisibility(View.GONE);
			} else {
				equipment1.setEnabled(true);
				value2.setEnabled(true);
				delete.setVisibility(View.VISIBLE);
			}
			//设备选择UID
			String uid = linkageBuffangEntity.getUID();
			// If no device matches the saved UID, the row falls back to the first device.
			int position = 0;
			for (int i = 0; i < smartQingjingAdd.shebeiChuanGanStr.size(); i++) {
				if (uid.equals(smartQingjingAdd.shebeiChangans.get(i).getUID())) {
					position = i;
					break;
				}
			}
			//设备选择
			equipment1.setSelection(position);
			//条件选择
			if(Byte.parseByte(linkageBuffangEntity.getSTATE()) == 1){
				value2.setSelection(0);
			}else{
				value2.setSelection(1);
			}
		}
		entries.add(li);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			//当传感器设备个数大于0时可以添加条件(布防等操作)
			if (smartQingjingAdd.shebeiChuanGanStr.size() > 0) {
				// Appends a blank row, which also adds its model to entries.
				listView.addView(getView(null));
			} else {
				ToastUtil.showMessage(mContext, "当前没有设备可以选择");
			}
			break;
		case R.id.img://选择情景模式画面图片
			new SelectPopuWindow(this.getActivity(), v,2).setOnImageListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String response, int requestID) {
	}

	/**
	 * 防区数据
	 * @param name              防区名称
	 * @param areaEntity        防区设备数据
	 */
	public void setDevices(List<String> name,
			List<SmartControl> areaEntity) {

		if (isEdit) {// 编辑
			// In edit mode no rows can be added. In add mode the icon is made clickable again.
			add.setVisibility(View.GONE);
		} else {// 新增
			add.setVisibility(View.VISIBLE);
			image.setOnClickListener(this);
		}
		// Views and models are cleared together before rebuilding, so no stale SencesEntiey is
		// left behind. The name and areaEntity arguments are not read.
		listView.removeAllViews();
		entries.clear();
		if(deviceInfo != null){
			for(int i = 0;i<deviceInfo.getDetail().size();i++){
				listView.addView(getView(deviceInfo.getDetail().get(i)));
			}
		}


	}

	@Override
	public void getNameImage(int position,int imagePath) {
		this.path = position;
		image.setBackgroundResource(imagePath);
	}


}
