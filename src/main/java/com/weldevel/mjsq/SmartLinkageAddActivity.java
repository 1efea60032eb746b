/*
 * Builds or edits one linkage rule. The activity hosts three input fragments, one per linkage
 * type, and swaps between them with a spinner. On submit it turns their rows into LinkageMaster
 * objects and posts them as JSON. onCreate reads an optional "data" extra, sets up the fragments
 * and sends one device request. Its reply (OnResponse tag 1) fills deviceInfos, senceInfos,
 * devices and deviceScenarios and pushes those lists into the fragment in use. The submit code
 * turns row indexes back into device UIDs or scene names through these lists, so the order
 * OnResponse gives them must be kept. When "data" is present the type is fixed, and the confirm
 * button first unlocks editing and submits only on the next tap.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.fragment.BaojinLinkageAdd;
import com.weldevel.mjsq.fragment.DingshiLinkageAdd;
import com.weldevel.mjsq.fragment.TiaojianLinkageAdd;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.Linkage;
import com.weldevel.mjsq.vo.LinkageDetailVo;
import com.weldevel.mjsq.vo.LinkageMaster;
import com.weldevel.mjsq.vo.LinkageMasterVo;
import com.weldevel.mjsq.vo.RsSmartControlList;
import com.weldevel.mjsq.vo.SenceInfo;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartLinkageAddActivity extends BaseActivity implements HttpListener,View.OnClickListener{

	/**
	 * One fragment per type letter: baojinLinkageAdd is type "A", dingshiLinkageAdd type "B" and
	 * tiaojianLinkageAdd type "C". All three stay alive for the whole activity so that submit can
	 * read each one.
	 */
	private Fragment baojinLinkageAdd;
	private Fragment dingshiLinkageAdd;
	private Fragment tiaojianLinkageAdd;
	/**
	 * The fragment now shown in R.id.fragment. addOrShowFragment hides it before showing another
	 * and compares against it to skip reselecting the same one.
	 */
	private Fragment currentFragment;
	private Context context;
	private TextView sure;
	private C2BHttpRequest c2bHttpRequest;
	/**
	 * Type "A" entries from the server, in reply order. A row's device index points into this list
	 * to get its UID.
	 */
	public List<SmartControl> deviceInfos=new ArrayList<SmartControl>();
	/**
	 * Type "B" entries turned into scenes, in reply order. A row's index reads from this list when
	 * it points past the devices.
	 */
	public List<SenceInfo> senceInfos=new ArrayList<SenceInfo>();
	/**
	 * Labels for the type "A" devices only, in the same order as deviceInfos.
	 */
	public List<String> devices=new ArrayList<String>();
	/**
	 * Every device label followed by every scene name. An index i below deviceInfos.size() is a
	 * device, and the rest are scenes in senceInfos order.
	 */
	public List<String> deviceScenarios=new ArrayList<String>();
	private LinkageMaster data;
	private TextView linkage_txt;
	/**
	 * Starts true, but initData sets it from whether "data" was passed. The confirm button later
	 * sets it to false to unlock editing.
	 */
	private boolean isEdit=true;//是否显示编辑模式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.smart_home_linkage_add);
		deviceInfos=new ArrayList<SmartControl>();
		senceInfos=new ArrayList<SenceInfo>();
		c2bHttpRequest = new C2BHttpRequest(SmartLinkageAddActivity.this,this);
		// Order matters: initData must set data and isEdit before initView builds the fragments
		// with them, and the device request needs c2bHttpRequest to exist already.
		initData();
		initView();
		inResume();

	}

	private void initData() {
		// A LinkageMaster passed in by the list screen means edit mode; without one a new linkage
		// is created.
		data=(LinkageMaster) getIntent().getSerializableExtra("data");
		if(data!=null){
			isEdit=true;
		}else{
			isEdit=false;
		}
	}

	private void initView() {
		 findViewById(R.id.regis_back).setOnClickListener(this);
		 sure=(TextView) findViewById(R.id.sure);
		 sure.setOnClickListener(this);
		 if(isEdit){
			 sure.setText("修改");
		 }else{
			 sure.setText("完成");
		 }
		 
		 linkage_txt=(TextView) findViewById(R.id.linkage_txt);

		// Each fragment receives the shared label lists, still empty at this point, and the master
		// being edited. DingshiLinkageAdd gets only deviceScenarios, which matches the type "B"
		// rows built on submit: those carry no source device.
		baojinLinkageAdd = new BaojinLinkageAdd(this, devices,deviceScenarios,data);
		((BaojinLinkageAdd)baojinLinkageAdd).setEdit(isEdit);
		dingshiLinkageAdd=new DingshiLinkageAdd(this, deviceScenarios,data);
		((DingshiLinkageAdd)dingshiLinkageAdd).setEdit(isEdit);
		tiaojianLinkageAdd=new TiaojianLinkageAdd(this, devices,deviceScenarios,data);
		((TiaojianLinkageAdd)tiaojianLinkageAdd).setEdit(isEdit);

		Spinner spinner=(Spinner) findViewById(R.id.linkage_type);
		//编辑联动模式是不能改变类型只是只有展示的功能
		if(data!=null){
			((TextView)findViewById(R.id.title)).setText("联动模式编辑");
			// When editing, the type cannot change: the spinner is hidden and linkage_txt shows
			// the type name instead.
			spinner.setVisibility(View.GONE);
			linkage_txt.setVisibility(View.VISIBLE);
		}
		// Spinner positions 0, 1 and 2 map to types "A", "B" and "C"; any other position does
		// nothing.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					clickLayout(baojinLinkageAdd);
					break;
				case 1:
					clickLayout(dingshiLinkageAdd);
					break;
				case 2:
					clickLayout(tiaojianLinkageAdd);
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
	 * 根据联动模式类型进行设置显示
	 */
	private void initTab() {
		// In edit mode the master's TYPE picks the first fragment to show. "A", "B" and "C" become
		// 0, 1 and 2; any other value gives -1, which adds no fragment. A new linkage always
		// starts on baojinLinkageAdd.
		if(data!=null){
			String type=data.getMaster().getTYPE();
			    int index=-1;
			    //将A，B，C转为0,1,2
				switch (type) {
				case "A":
					index=0;
					break;
				case "B":
					index=1;
					break;
				case "C":
					index=2;
					break;
				default:
					break;
				}
				 switch (index) {
				case 0:
					linkage_txt.setText("报警联动");
					initbaojin();
					break;
				case 1:
					linkage_txt.setText("定时联动");
					initdingshi();
					break;
				case 2:
					linkage_txt.setText("条件联动");
					inittiaojian();
					break;
				}
		}else{
			initbaojin();
		}
	}

	/**
	 * Adds the fragment only once and makes it current. The isAdded check stops a second add of
	 * the same instance, which the fragment manager rejects.
	 */
	private void initbaojin() {
		if (!baojinLinkageAdd.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment, baojinLinkageAdd).commit();
			currentFragment = baojinLinkageAdd;
		}	
	}
	
	private void initdingshi() {
		if (!dingshiLinkageAdd.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment, dingshiLinkageAdd).commit();
			currentFragment = dingshiLinkageAdd;
		}	
	}
	
	private void inittiaojian() {
		if (!tiaojianLinkageAdd.isAdded()) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment, tiaojianLinkageAdd).commit();
			currentFragment = tiaojianLinkageAdd;
		}	
	}
	
	/**
	 * Starts a fresh transaction on each spinner change, because a committed transaction cannot be
	 * reused.
	 */
	private void clickLayout(Fragment fragment) {
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        addOrShowFragment(ft, fragment);
    }
    
    /**
     * Hides the current fragment instead of replacing it, so each fragment keeps its views and
     * entered rows while another is shown. A fragment is added the first time it is chosen and
     * only shown after that.
     */
    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        if (currentFragment == fragment)
        	//当前页面不进行刷新
            return;
        else {
            if (!fragment.isAdded()){
            	transaction.hide(currentFragment).add(R.id.fragment, fragment)
                .commit();
            }
            else {
            	transaction.hide(currentFragment).show(fragment).commit();
            }
            // Updated after the commit so that the next switch hides this fragment.
            currentFragment = fragment;
        }
}
	/**
	 * 对联动信息进行处理提交和添加
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.sure:
			// In edit mode the first tap only unlocks editing. The button text becomes "完成",
			// isEdit becomes false, and the fragment for the master's type gets the edit flag and
			// its label lists again. The method then returns without sending anything, so the next
			// tap reaches the submit code below.
			if(isEdit){
				sure.setText("完成");
				isEdit=false;
				String type=null;
				if(data!=null){
					 int index=-1;
					 type=data.getMaster().getTYPE();
					//将A，B，C转为0,1,2
					switch (type) {
					case "A":
						index=0;
						break;
					case "B":
						index=1;
						break;
					case "C":
						index=2;
						break;
					default:
						break;
					}
				    //A,B,C和编辑模式结合处理
					 switch (index) {
					case 0:
						((BaojinLinkageAdd)baojinLinkageAdd).setEdit(isEdit);
						((BaojinLinkageAdd)baojinLinkageAdd).setDevices(devices);
						break;
					case 1:
						((DingshiLinkageAdd)dingshiLinkageAdd).setEdit(isEdit);
						((DingshiLinkageAdd)dingshiLinkageAdd).setDevices(deviceScenarios);
						break;
					case 2:
						((TiaojianLinkageAdd)tiaojianLinkageAdd).setEdit(isEdit);
						((TiaojianLinkageAdd)tiaojianLinkageAdd).setDevices(devices,deviceScenarios);
						break;
				}
				}
				return;
			}
			// Submit path: rows and names are read from all three fragments. A type is sent only
			// if it has both a name and at least one row.
			List<Linkage> baojinLinkages = ((BaojinLinkageAdd)baojinLinkageAdd).getLinkages();
			List<Linkage> dingshiLinkages = ((DingshiLinkageAdd)dingshiLinkageAdd).getLinkages();
			List<Linkage> tiaojianLinkages = ((TiaojianLinkageAdd)tiaojianLinkageAdd).getLinkages();
			EditText baojinNameText = ((BaojinLinkageAdd)baojinLinkageAdd).getLinkage_name();
			EditText dingshiNameText = ((DingshiLinkageAdd)dingshiLinkageAdd).getLinkage_name();
			EditText tiaojianNameText = ((TiaojianLinkageAdd)tiaojianLinkageAdd).getLinkage_name();
			String baojinName="";
			String dingshiName="";
			String tiaojianName="";
			// A null name field counts as an empty name.
			if(baojinNameText!= null){
				baojinName = baojinNameText.getText().toString();
			}
			if(dingshiNameText!=null){
				dingshiName= dingshiNameText.getText().toString();
			}
			if(tiaojianNameText!=null){
				tiaojianName= tiaojianNameText.getText().toString();
			}
			// Stops only when all three names are empty. If names are set but every row list is
			// empty, masters stays empty and an empty array is still posted.
			if(tiaojianName.equals("")&&dingshiName.equals("")&&baojinName.equals("")) {
				ToastUtil.showMessage(context, "当前没有联动信息保存");
				return;
			}
				// Each element is one linkage. It holds a LinkageMasterVo with TYPE, NAME and
				// IMAGE (the fragment's path turned into a string), plus one LinkageDetailVo per
				// row.
				List<LinkageMaster> masters=new ArrayList<LinkageMaster>();	
				//开始处理A联动模式
			if(baojinLinkages.size()!=0&&!baojinName.equals("")){
				LinkageMaster master = new LinkageMaster();
				LinkageMasterVo masterVo = new LinkageMasterVo();
				masterVo.setTYPE("A");
				masterVo.setNAME(baojinName);
				masterVo.setIMAGE(""+((BaojinLinkageAdd)baojinLinkageAdd).path);
				ArrayList<LinkageDetailVo> details= new ArrayList<LinkageDetailVo>();
				for (Linkage linkage : baojinLinkages) {
					LinkageDetailVo detail =new LinkageDetailVo ();
					//处理A类型联动模式
				     detail.setTYPE("A");
				     // getEquipmentStr1 is an index into deviceInfos. The source is always a
				     // device and is sent by its UID.
				     detail.setSRCCELLID(deviceInfos.get(linkage.getEquipmentStr1()).getUID()+"");
				     // The source state is "T" only for the value "报警"; every other value gives
				     // "F".
				     if(linkage.getValue1().equals("报警")){
				    	 //表示处于一个报警模式
				     detail.setSRCSTATE("T");
				     }else{
				    	 //表示不报警模式T_F的设置
				    	 detail.setSRCSTATE("F");
				     }
				     
				     String str="";
				     // An index below deviceInfos.size() is a device, sent by UID with EXETYPE
				     // "A". Otherwise it is a scene position in deviceScenarios, sent by scene
				     // name with EXETYPE "B".
				     if(linkage.getEquipmentStr2()>=deviceInfos.size()){
				    	 int sz=deviceScenarios.size();
				    	 // deviceScenarios holds every device label and then every scene name, so
				    	 // senceInfos.size() - sz equals -deviceInfos.size(). For example, 3
				    	 // devices and 2 scenes give sz = 5, and index 4 maps to 2 - 5 + 4 = 1,
				    	 // the second scene.
				    	 detail.setEXECELLID(senceInfos.get(senceInfos.size()-sz+linkage.getEquipmentStr2()).getSenceName()+"");
				 		 str="B";
					 }else{
						detail.setEXECELLID(deviceInfos.get(linkage.getEquipmentStr2()).getUID()+"");
						 str="A";
					 }
					    
					 detail.setEXETYPE(str);
					 // The target state is "T" only for "开"; anything else gives "F".
					 if(linkage.getValue2().equals("开")){
					      detail.setEXESTATE("T");
					 }else{
						//表示关闭模式T_F的设置
						 detail.setEXESTATE("F");
					 }
					 details.add(detail);
				}
				master.setMaster(masterVo);
				master.setDetail(details);
				masters.add(master);
			}
			
			
			//开始处理B类型联动模式
			if(dingshiLinkages.size()!=0&&!dingshiName.equals("")){
				LinkageMaster master = new LinkageMaster();
				LinkageMasterVo masterVo = new LinkageMasterVo();
				masterVo.setTYPE("B");
				masterVo.setIMAGE(""+((DingshiLinkageAdd)dingshiLinkageAdd).path);
				masterVo.setNAME(dingshiName);
				ArrayList<LinkageDetailVo> details= new ArrayList<LinkageDetailVo>();
				for (Linkage linkage : dingshiLinkages) {
					LinkageDetailVo detail =new LinkageDetailVo ();
					//处理B类型联动模式
					 String str="";
				     detail.setTYPE("B");
				     // Type "B" rows carry no source device. The target is resolved the same way
				     // as for type "A", and the row's date is sent as TIME.
				     if(linkage.getEquipmentStr2()>=deviceInfos.size()){
				    	 int sz=deviceScenarios.size();
				    	 detail.setEXECELLID(senceInfos.get(senceInfos.size()-sz+linkage.getEquipmentStr2()).getSenceName()+"");
				 		 str="B";
					 }else{
						detail.setEXECELLID(deviceInfos.get(linkage.getEquipmentStr2()).getUID()+"");
						 str="A";
					 }
					 if(linkage.getValue2().equals("开")){
					      detail.setEXESTATE("T");
					 }else{
						 //表示关闭模式T_F的设置
						 detail.setEXESTATE("F");
					 }
					 detail.setEXETYPE(str);
				     detail.setTIME(linkage.getDate());
				     details.add(detail);
				}
				master.setMaster(masterVo);
				master.setDetail(details);
				masters.add(master);
			}
			
			//开始处理C类型联动模式
			if(tiaojianLinkages.size()!=0&&!tiaojianName.equals("")){
				LinkageMasterVo masterVo = new LinkageMasterVo();
				LinkageMaster master = new LinkageMaster();
				masterVo.setTYPE("C");
				masterVo.setIMAGE(""+((TiaojianLinkageAdd)tiaojianLinkageAdd).path);
				masterVo.setNAME(tiaojianName);
				ArrayList<LinkageDetailVo> details= new ArrayList<LinkageDetailVo>();
				for (Linkage linkage : tiaojianLinkages) {
					LinkageDetailVo detail =new LinkageDetailVo ();
					//处理C类型联动模式
				     detail.setTYPE("C");
				     detail.setSRCCELLID(deviceInfos.get(linkage.getEquipmentStr1()).getUID()+"");
				     // For type "C" the source state is "T" when value1 is the string "0" and "F"
				     // for anything else. Type "A" tests for "报警" instead.
				     if(linkage.getValue1().equals("0")){
				     detail.setSRCSTATE("T");
				     }else{
				    	 //表示其他状态T_F的设置
				    	 detail.setSRCSTATE("F");
				     }
				     
				     String str="";
				     if(linkage.getEquipmentStr2()>=deviceInfos.size()){
				    	 int sz=deviceScenarios.size();
				    	 detail.setEXECELLID(senceInfos.get(senceInfos.size()-sz+linkage.getEquipmentStr2()).getSenceName()+"");
				 		 str="B";
					 }else{
						detail.setEXECELLID(deviceInfos.get(linkage.getEquipmentStr2()).getUID()+"");
						 str="A";
					 }
					 if(linkage.getValue2().equals("开")){
					      detail.setEXESTATE("T");
					 }else{
						 //表示关闭模式T_F的设置
						    detail.setEXESTATE("F");
					 }
					 detail.setEXETYPE(str);
					 details.add(detail);
				}
				master.setMaster(masterVo);
				master.setDetail(details);
				masters.add(master);
			}
			// The request is signed like the device load: FKEY comes from getKey with the stored
			// INDOORUNITID and the current millisecond timestamp, and both of these are also sent.
			String deviceId=PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
			String timestamp=System.currentTimeMillis()+"";
			String Key=c2bHttpRequest.getKey(deviceId+"", timestamp);
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("INDOORUNITID", deviceId);
			// All built masters go into DATA as one JSON array.
			requestParams.addBodyParameter("DATA", DataPaser.bean2Json(masters));
			requestParams.addBodyParameter("FKEY", Key);
			requestParams.addBodyParameter("TIMESTAMP", timestamp);
			// The endpoint is chosen by whether a master was passed in, not by isEdit, which is
			// already false here. Both replies come back with tag 2.
			if(this.data!=null){
				c2bHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appIndoorUnit/editLinkage.do", requestParams, 2);
			}else{
				c2bHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appIndoorUnit/addLinkage.do", requestParams, 2);
			}
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 获取所有设备信息
	 */
	public void inResume() {
		// Loads the device and scene list for this indoor unit. It is called once, from onCreate,
		// and the reply comes to OnResponse with tag 1.
		String deviceId=PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		String timestamp=System.currentTimeMillis()+"";
		String Key=c2bHttpRequest.getKey(deviceId+"", timestamp);
		c2bHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appIndoorUnit/getExeCell.do"+"?INDOORUNITID="+deviceId+"&FKEY="+Key+"&TIMESTAMP="+timestamp,1);
	}

	
	@Override
	public void OnResponse(String response, int tag) {
		 // Tag 1 is the device load and tag 2 the add or edit reply; a null response is ignored.
		 if(response!=null){
			 switch (tag) {
			case 1:
				 RsSmartControlList rsSmartControlList = DataPaser.json2Bean(response, RsSmartControlList.class);
				 // The lists are filled only when the code is "101". Any other code shows the
				 // server message and leaves the lists empty.
				 if("101".equals(rsSmartControlList.getCode())){
					 for (SmartControl smart : rsSmartControlList.getData()) {
						    // Types "H" and "I" are skipped in both passes.
						    if(smart.getTYPE().equals("H")||smart.getTYPE().equals("I")){
									continue;
						    }
						    // First pass: each type "A" entry adds one item to deviceInfos and one
						    // label to both devices and deviceScenarios. This keeps the three
						    // lists aligned by index.
						    if(smart.getTYPE().equals("A")){
								deviceInfos.add(smart);
								String name=smart.getNAME();
								String areaName=smart.getAREANAME();
									// The label is AREANAME_NAME, or NAME alone when there is no
									// area. With no NAME it is DEVICENAME_ID:UID.
									if(name!=null){
										if(areaName!=null){
										name=areaName+"_"+name;
										}
										devices.add(name);
										deviceScenarios.add(name);
									}else{
										devices.add(smart.getDEVICENAME()+"_ID:"+smart.getUID());
										deviceScenarios.add(smart.getDEVICENAME()+"_ID:"+smart.getUID());
									}
							}
					    }
					 // The second pass runs after the first, so every scene name lands after all
					 // device labels in deviceScenarios. The index split on submit depends on that
					 // order.
					 for (SmartControl smart : rsSmartControlList.getData()) {
						    if(smart.getTYPE().equals("H")||smart.getTYPE().equals("I")){
						    	continue;
						    }
						    if(smart.getTYPE().equals("B")){
								SenceInfo info=new SenceInfo();
								// The UID is parsed as an int and then cast to short, so values
								// outside the short range wrap.
								info.setSenceId((short) Integer.parseInt(smart.getUID()));
								info.setSenceName(smart.getDEVICENAME());
								senceInfos.add(info);
								deviceScenarios.add(info.getSenceName());
							}
					   }
					 //设置所有的Fragment显示数据
					 if(data!=null){
						    // setDevices is called only on the fragment for the edited master's
						    // type, or on baojinLinkageAdd for a new linkage.
						    String type=data.getMaster().getTYPE();
						    int index=-1;
							switch (type) {
							case "A":
								index=0;
								break;
							case "B":
								index=1;
								break;
							case "C":
								index=2;
								break;
							default:
								break;
							}
							switch (index) {
							case 0:
								((BaojinLinkageAdd)baojinLinkageAdd).setDevices(devices);
								break;
							case 1:
								((DingshiLinkageAdd)dingshiLinkageAdd).setDevices(deviceScenarios);
								break;
							case 2:
								((TiaojianLinkageAdd)tiaojianLinkageAdd).setDevices(devices,deviceScenarios);
								break;
							default:
								break;
							}
					  }else{
						  ((BaojinLinkageAdd)baojinLinkageAdd).setDevices(devices);
					  }				 
					 }else{
					       ToastUtil.showMessage(context, rsSmartControlList.getMsg());
	                   } 
				 break;
			  case 2:
				   if(response!=null){
						 BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
						 // On code "101" the activity sends a "smart.control" broadcast with type
						 // 4, shows a toast and closes. Any other code shows the server message
						 // and leaves the screen open.
						 if("101".equals(baseModel.getCode())){	
							   	Intent intent = new Intent("smart.control");
							    intent.putExtra("type", 4);
							    sendBroadcast(intent);
						    	ToastUtil.showMessage1(SmartLinkageAddActivity.this, "添加成功" , 300);
						    	finish();
						 }else{
							// 返回异常提示
			  				ToastUtil.showMessage1(SmartLinkageAddActivity.this, baseModel.getMsg(), 300);
	                     }
					 }
				   break;
			  }
		 }
	}
}
