/*
 * Shows, for the device passed in the intent extra "deviceInfo", two lists drawn from the stored
 * indoor unit: its devices and its scenes. onCreate starts the device request, and its reply (tag
 * 1) fills the device list and then sends the scene request. The scene reply (tag 2) fills the
 * scene list. Each request is signed with a key built from the stored indoor unit id and the same
 * timestamp that goes into its URL.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.SceneSwichAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsSceneList;
import com.weldevel.mjsq.vo.RsSmartControlList;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 设备情景联动---绑定开关
 */
public class SmartSceneSwichControlActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private C2BHttpRequest c2bHttpRequest;
    private Context context;
    private ListView lv_device, lv_sence;
    private ArrayList<SmartControl> deviceInfos;
    private List<SceneList> senceInfos;
    private SmartControl deviceInfo;
    private int isOpen = 0;
    private SceneSwichAdapter senceAdapter, deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_switch);
        // getSerializableExtra returns null when the caller set no such extra, and the value is
        // passed to both adapters as is.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("deviceInfo");
        initView();
        context = this;
        c2bHttpRequest = new C2BHttpRequest(this, this);
        // The request starts before the lists and adapters below exist, so OnResponse relies on
        // the reply arriving only after onCreate has built them.
        inResume();
        deviceInfos = new ArrayList();
        senceInfos = new ArrayList<>();
        // Both lists use one adapter class: the scene adapter is built with the constructor that
        // takes the extra 0 argument, and the device adapter with the one that does not.
        senceAdapter = new SceneSwichAdapter(this, senceInfos, deviceInfo, 0);
        deviceAdapter = new SceneSwichAdapter(this, deviceInfos, deviceInfo);
        lv_device.setAdapter(deviceAdapter);
        lv_sence.setAdapter(senceAdapter);
    }

    private void initView() {
        lv_sence = findViewById(R.id.lv_sence);
        lv_device = findViewById(R.id.lv_device);
        findViewById(R.id.regis_back).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            finish();
        }
    }

    public void inResume() {
        String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        long currentTimeMillis = System.currentTimeMillis();
        // One currentTimeMillis value feeds both the key and the TIMESTAMP parameter, so both must
        // come from this single call.
        String key = c2bHttpRequest.getKey("" + indoorUnitId, currentTimeMillis + "");
        String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID=" + indoorUnitId
                + "&FKEY=" + key + "&TIMESTAMP=" + currentTimeMillis;
        // Tag 1 sends the reply to the device branch of OnResponse.
        c2bHttpRequest.getHttpResponse(url, 1);
    }

    @Override
    public void OnResponse(String result, int tag) {
        if (result != null) {
            switch (tag) {
                case 1:
                    RsSmartControlList resultList = DataPaser.json2Bean(result, RsSmartControlList.class);
                    // "101" marks success; any other code shows the server's message instead of
                    // touching the list.
                    if ("101".equals(resultList.getCode())) {
                        for (SmartControl smartControl : resultList.getData()) {
                            String type = smartControl.getTYPE();
                            // Only types A, A1, A2 and H1 are kept, so a reply with entries of
                            // type B and A1 adds just the A1 one.
                            if (type.equals("A") || type.equals("A1") || type.equals("A2") || type.equals("H1")) {
                                // Entries are appended without clearing first; the device request
                                // is sent once per screen, so no entry is added twice.
                                deviceInfos.add(smartControl);
                            }
                        }
                        deviceAdapter.setDeviceInfos(deviceInfos);
                        deviceAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMessage(context, resultList.getMsg());
                    }
                    // after the device list, load the scenes
                    String indoorUnitId = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
                    // The scene request is sent whether or not the device reply succeeded, so
                    // scenes still load when the device list fails.
                    long currentTimeMillis = System.currentTimeMillis();
                    String key = c2bHttpRequest.getKey("" + indoorUnitId, currentTimeMillis + "");
                    String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getScene.do?INDOORUNITID="
                            + indoorUnitId + "&ISUSED=A&FKEY=" + key + "&TIMESTAMP=" + currentTimeMillis;
                    c2bHttpRequest.getHttpResponse(url, 2);
                    break;
                case 2:
                    RsSceneList sceneList = DataPaser.json2Bean(result, RsSceneList.class);
                    if ("101".equals(sceneList.getCode())) {
                        // The field now points to the server's new list, so the adapter must be
                        // handed this new reference before it is notified.
                        senceInfos = sceneList.getData();
                        senceAdapter.setSenceInfos(senceInfos);
                        senceAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showMessage(this, sceneList.getMsg());
                    }
                    break;

            }
        }
    }
}
