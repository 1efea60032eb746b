/*
 * Lets the user create or edit a scene by filling in one of three fragments (custom, "布防", "撤防")
 * swapped into R.id.fragment, then broadcasts the result for sending elsewhere. onCreate builds
 * the fragments and asks the server for the indoor unit's devices; OnResponse sorts them into two
 * parallel label/device list pairs (shebeiStr/shebeis and shebeiChuanGanStr/shebeiChangans) that
 * the fragments and the save path index into. Saving turns fragment entries into SencesMasterVo
 * JSON, sends a "smart.control" broadcast and starts a timeout. An UPDATE_STATE broadcast arriving
 * first counts as success and closes the screen; otherwise the timer reports failure.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.fragment.SmartQingjingAddBufangFragment;
import com.weldevel.mjsq.fragment.SmartQingjingAddChefangFragment;
import com.weldevel.mjsq.fragment.SmartQingjingAddCustomFragment;
import com.weldevel.mjsq.vo.QijngjingMaster;
import com.weldevel.mjsq.vo.RsSmartControlList;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SenceDetailAdd;
import com.weldevel.mjsq.vo.SencesEntiey;
import com.weldevel.mjsq.vo.SencesMasterAdd;
import com.weldevel.mjsq.vo.SencesMasterVo;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class SmartQingjingAdd extends MBaseActivity implements View.OnClickListener, HttpListener {
	private TextView sure;
	private TextView title;
	private TextView linkage_txt;
	/**
	 * Action of the broadcast that receiver waits for; any broadcast with it is taken as the save
	 * having succeeded.
	 */
	public static String UPDATE_STATE = "UPDATE_MAIN_SMARTQINGJINGADD_STATE";
	private Context mContext;
	private C2BHttpRequest c2BHttpRequest;
	private Fragment smartQingjingAddCustomFragment;
	private Fragment smartQingjingAddBufangFragment;
	private Fragment smartQingjingAddChefangFragment;
	private Fragment currentFragment;
	private SceneList deviceInfo;
	/**
	 * Kept index-aligned with shebeis: OnResponse appends a label here exactly when it appends the
	 * device there, so a position in one list names the same device in the other.
	 */
	public List<String> shebeiStr = new ArrayList<String>();
	/**
	 * Index-aligned with shebeiChangans in the same way.
	 */
	public List<String> shebeiChuanGanStr = new ArrayList<String>();
	/**
	 * Starts true only when editing an existing scene. While true, the sure button only unlocks
	 * editing; once false, the next press saves.
	 */
	private boolean isEdit = true;
	public List<SmartControl> shebeis;
	public List<SmartControl> shebeiChangans;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATE_STATE);
		// The receiver field is initialised at declaration, so it exists before this call; it is
		// unregistered in onDestroy.
		mContext.registerReceiver(receiver, intentFilter);

		c2BHttpRequest = new C2BHttpRequest(this, this);

		setContentView(R.layout.smart_home_qingjing_add);
		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		linkage_txt = (TextView) findViewById(R.id.linkage_txt);
		deviceInfo = (SceneList) getIntent().getSerializableExtra("deviceInfo");
		isEdit = deviceInfo != null;

		shebeis = new ArrayList<>();
		shebeiChangans = new ArrayList<>();

		// The fragments receive the same list objects that OnResponse fills later, not copies made
		// here.
		smartQingjingAddCustomFragment = new SmartQingjingAddCustomFragment(deviceInfo, shebeiStr);
		((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).setEdit(isEdit);

		smartQingjingAddBufangFragment = new SmartQingjingAddBufangFragment(this, deviceInfo);
		((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).setEdit(isEdit);

		smartQingjingAddChefangFragment = new SmartQingjingAddChefangFragment(deviceInfo, shebeiChuanGanStr);

		// The type spinner is only visible when adding; in edit mode linkage_txt shows the fixed
		// type instead.
		Spinner spinner = (Spinner) findViewById(R.id.linkage_type);
		if (deviceInfo != null) {// edit
			isEdit = true;
			((TextView) findViewById(R.id.title)).setText("情景编辑");
			spinner.setVisibility(View.GONE);
			linkage_txt.setVisibility(View.VISIBLE);
			sure.setText("修改");
		} else {// add
			isEdit = false;
			sure.setText("完成");
		}

		initData();

		// Positions map 0 to custom, 1 to "布防", 2 to "撤防". addOrShowFragment hides
		// currentFragment, so initTab must have set it before a selection arrives.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:// 自定义
					clickLayout(smartQingjingAddCustomFragment);
					break;
				case 1:// 布防
					clickLayout(smartQingjingAddBufangFragment);
					break;
				case 2:// 撤防
					clickLayout(smartQingjingAddChefangFragment);
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		initTab();
	}

	/**
	 * Picks the first fragment from the edited scene's name: "布防" and "撤防" get their own fragments
	 * and any other name falls back to custom. For "撤防" the sure button is hidden, so that scene
	 * cannot be saved here.
	 */
	private void initTab() {
		if (deviceInfo != null) {
			int type = -1;
			switch (deviceInfo.getMaster().getSCENENAME()) {
			case "布防":
				type = 0;
				break;
			case "撤防":
				type = 1;
				break;
			}

			switch (type) {
			case 0:
				title.setText("布防");
				linkage_txt.setText("布防");
				initbufang();
				break;
			case 1:
				linkage_txt.setText("撤防");
				title.setText("撤防");
				sure.setVisibility(View.GONE);
				initchefang();
				break;
			default:
				title.setText("自定义");
				linkage_txt.setText("自定义");
				initzidingyi();
				break;
			}

		} else {// 自定义
			initzidingyi();
		}
	}

	/**
	 * The isAdded check keeps a second call from adding the fragment twice; currentFragment is
	 * only updated when the add happens.
	 */
	private void initbufang() {
		if (!smartQingjingAddBufangFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, smartQingjingAddBufangFragment).commit();
			currentFragment = smartQingjingAddBufangFragment;
		}
	}

	private void initchefang() {
		if (!smartQingjingAddChefangFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, smartQingjingAddChefangFragment).commit();
			currentFragment = smartQingjingAddChefangFragment;
		}
	}

	private void initzidingyi() {
		if (!smartQingjingAddCustomFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, smartQingjingAddCustomFragment).commit();
			currentFragment = smartQingjingAddCustomFragment;
		}
	}

	private void clickLayout(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		addOrShowFragment(transaction, fragment);
	}

	/**
	 * Returning when the target is already current avoids hiding the visible fragment. Otherwise
	 * the current one is hidden, and the target is added on first use or just shown afterwards.
	 */
	private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
		if (currentFragment == fragment) {
			return;
		}

		if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
			transaction.hide(currentFragment).add(R.id.fragment, fragment).commit();
		} else {
			transaction.hide(currentFragment).show(fragment).commit();
		}
		currentFragment = fragment;

	}

	/**
	 * The request is signed with a key built from the indoor unit id and the current timestamp,
	 * and both are sent along. Flag 1 routes the reply to the device-list branch of OnResponse.
	 */
	private void initData() {
		String indoor_unit_id = PrefrenceUtils.getStringUser("INDOORUNITID", this);
		String timestamp = "" + System.currentTimeMillis();
		String FKEY = c2BHttpRequest.getKey("" + indoor_unit_id, timestamp);
		String url = "http://203.0.113.1:8080/hxcloud/appIndoorUnit/getIndoorUnitCell.do" + "?INDOORUNITID="
				+ indoor_unit_id + "&FKEY=" + FKEY + "&TIMESTAMP=" + timestamp;
		c2BHttpRequest.getHttpResponse(url, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.sure:
			// First press in edit mode: flips to save mode and pushes the device lists into the
			// matching fragment. The "撤防" case does nothing because initTab already hid this
			// button for that scene.
			if (isEdit) {
				sure.setText("完成");
				isEdit = false;
				if (deviceInfo != null) {// edit
					switch (deviceInfo.getMaster().getSCENENAME()) {
					case "布防":
						((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).setEdit(isEdit);
						((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).setDevices(shebeiStr, shebeis);
						break;
					case "撤防":
						break;
					default:
						((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).setEdit(isEdit);
						((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).setDevices(shebeiStr,
								shebeis);
						break;
					}
				}

			} else {

				// Entries are read from both the custom and the "布防" fragments, whichever one is
				// on screen.
				List<SencesEntiey> customEntries = ((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).getEntries();

				List<SencesEntiey> bufangEntries = ((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).getEntries();

				EditText linkage_name = ((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).getLinkage_name();
				String name = "";
				if (linkage_name != null) {
					name = linkage_name.getText().toString();
				}

				// Saving stops only when there is neither a custom name nor any "布防" entry. A name
				// with no custom entries and no "布防" entries still gets past this check and sends
				// an empty data list.
				if (name.equals("") && bufangEntries.size() == 0) {
					ToastUtil.showMessage(SmartQingjingAdd.this, "当前没有情景信息保存");
					return;
				}
				
				SencesMasterVo addSenceObj = new SencesMasterVo();
				List<SencesMasterAdd> asList = new ArrayList<>();
				
				// A custom master is built only when there are entries and a name.
				if (customEntries.size() > 0 && !name.equals("")) {
					SencesMasterAdd bao = new SencesMasterAdd();
					QijngjingMaster mas = new QijngjingMaster();
					mas.setISUSED("A");
					mas.setTYPE("B");
					mas.setSCENEID("1");
					mas.setICONURL(""+((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).path);
					mas.setSCENENAME(name);
					List<SenceDetailAdd> det = new ArrayList<>();
					for (SencesEntiey s : customEntries) {
						int type = 0;
						// A value of "开" becomes "1" and anything else becomes "0".
						if (s.getValue1().equals("开")) {
							type = 1;
						}
						// getEquipmentStr1() is used as a position in shebeis, so it has to match
						// the order in which OnResponse filled shebeiStr.
						det.add(new SenceDetailAdd(shebeis.get(s.getEquipmentStr1()).getDEVICENAME(), shebeis.get(s.getEquipmentStr1()).getUID(),
								type + "", s.getDate(), shebeis.get(s.getEquipmentStr1()).getDEVICEID()));
					}
					
					bao.setMaster(mas);
					bao.setDetail(det);
					asList.add(bao);
				}

				// The same "布防" entries produce two masters: this one has ISBF "T" and is named
				// "布防".
				if (bufangEntries.size() > 0) {
					SencesMasterAdd bao = new SencesMasterAdd();
					QijngjingMaster mas = new QijngjingMaster();
					mas.setISUSED("A");
					mas.setTYPE("A");
					mas.setISBF("T");
					mas.setSCENEID("1");
					mas.setSCENENAME("布防");
					mas.setICONURL(""+((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).path);
					List<SenceDetailAdd> det = new ArrayList<>();
					for (SencesEntiey s : bufangEntries) {
						int type = 0;
						if (s.getValue1().equals("开")) {
							type = 1;
						}
						// These entries index shebeiChangans, not shebeis.
						det.add(new SenceDetailAdd(shebeiChangans.get(s.getEquipmentStr1()).getDEVICENAME(), shebeiChangans.get(s.getEquipmentStr1()).getUID(),
								type + "", s.getDate(), shebeiChangans.get(s.getEquipmentStr1()).getDEVICEID()));
					}
					bao.setMaster(mas);
					bao.setDetail(det);
					asList.add(bao);

				}

				// The second master has ISBF "F", is named "撤防" and inverts every value. An entry
				// set to "开" becomes "1" in the "布防" master and "0" here.
				if (bufangEntries.size() > 0) {
					SencesMasterAdd bao = new SencesMasterAdd();
					QijngjingMaster mas = new QijngjingMaster();
					mas.setISUSED("A");
					mas.setTYPE("A");
					mas.setISBF("F");
					mas.setSCENEID("1");
					mas.setICONURL(""+((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).path);
					mas.setSCENENAME("撤防");
					List<SenceDetailAdd> det = new ArrayList<>();
					for (SencesEntiey s : bufangEntries) {
						int type = 1;
						if (s.getValue1().equals("开")) {
							type = 0;
						}
						det.add(new SenceDetailAdd(shebeiChangans.get(s.getEquipmentStr1()).getDEVICENAME(), shebeiChangans.get(s.getEquipmentStr1()).getUID(),
								type + "", s.getDate(), shebeiChangans.get(s.getEquipmentStr1()).getDEVICEID()));
					}
					bao.setMaster(mas);
					bao.setDetail(det);
					asList.add(bao);

				}

				// setType is 1 when updating an existing scene and 0 when adding.
				addSenceObj.setData(asList);
				if (deviceInfo != null) {// edit
					addSenceObj.setType(1);
				} else {// add
					addSenceObj.setType(0);
				}

				// setPackage keeps the broadcast inside this app. The scene travels as JSON under
				// "addSenceObj", and work() then starts the wait for confirmation.
				Intent intent = new Intent("smart.control");
				intent.setPackage(getPackageName());
				intent.putExtra("type", 1);
				intent.putExtra("addSenceObj", DataPaser.bean2Json(addSenceObj));
				sendBroadcast(intent);
				
				work();
			}
			break;
		}
	}

	/**
	 * Any matching broadcast stops the timeout, closes the loading dialog, shows success and
	 * finishes the activity.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			cancelTimer();
			Util.dismissLoadDialog();
			ToastUtil.showMessage(SmartQingjingAdd.this, "设置成功");
			finish();
		}
	};

	private Timer mTimer;

	/**
	 * mTimer stays non-null after cancel. Calling this again, or after the timer has fired, has no
	 * further effect.
	 */
	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * The one-shot TimerTask runs on the Timer's own thread, so it only posts a message. The
	 * handler then shows the failure on the thread that owns it.
	 */
	protected void work() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, SmartHomeGlobalChildActivity.StudyShowTimeOut);

		Util.showLoadDialog(this, "操作中，请等待");

	}

	/**
	 * Any message is treated as the save timing out. The dialog is closed but the activity stays
	 * open, so the user can try again.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showMessage(SmartQingjingAdd.this, "操作失败，请检查设备是否在线");
			cancelTimer();
			Util.dismissLoadDialog();
		};
	};

	@Override
	public void OnResponse(String result, int flag) {
		if (result != null && flag == 1) {
			RsSmartControlList ret = DataPaser.json2Bean(result, RsSmartControlList.class);
			if ("101".equals(ret.getCode())) {
				for (SmartControl sm : ret.getData()) {
					if (sm.getTYPE().equals("A") || sm.getTYPE().equals("A1") || sm.getTYPE().equals("A2") || sm.getTYPE().equals("A3")
							|| sm.getTYPE().equals("H1")) {
						shebeis.add(sm);
						String name = sm.getNAME();
						if(name!=null){
							String areaName = sm.getAREANAME();
							if(areaName!=null){
								name = areaName + "_" + name;
							}
							shebeiStr.add(name);
						}else{
							shebeiStr.add(sm.getDEVICENAME()+ "_ID:" + sm.getUID());
						}
						
					}
					
					if (!sm.getTYPE().equals("C") && !sm.getTYPE().equals("I")) {
						shebeiChangans.add(sm);
						String name = sm.getNAME();
						if(name !=null){
							String areaName = sm.getAREANAME();
							if(areaName !=null){
								name = areaName + "_" + name;
							}
							shebeiChuanGanStr.add(name);
						}else{
							shebeiChuanGanStr.add(sm.getDEVICENAME()+ "_ID:" + sm.getUID());
						}

					}
				}

				// In edit mode the finished lists go to the fragment for the scene's type; for
				// both "布防" and "撤防" that means shebeiStr and shebeis. When adding, nothing is
				// pushed here beyond the shared lists given at construction.
				if (deviceInfo != null) {// edit
					int type = -1;
					switch (deviceInfo.getMaster().getSCENENAME()) {
					case "布防":
						type = 0;
						break;
					case "撤防":
						type = 1;
						break;
					}

					switch (type) {
					case 0:
						((SmartQingjingAddBufangFragment) smartQingjingAddBufangFragment).setDevices(shebeiStr, shebeis);
						break;
					case 1:
						((SmartQingjingAddChefangFragment) smartQingjingAddChefangFragment).setDevices(shebeiStr,
								shebeis);
						break;
					default:
						((SmartQingjingAddCustomFragment) smartQingjingAddCustomFragment).setDevices(shebeiStr,
								shebeis);
						break;
					}
				}
			}
		}
	}
}
