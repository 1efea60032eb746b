/*
 * Shows the unlock history of one Wi-Fi lock whose id comes from the starting Intent. The lock
 * handle is obtained in initView and the records are requested once from there. Unlike the
 * password list, they are not refreshed on resume. Results go straight into the list adapter, and
 * a failure only shows a toast.
 */
package com.weldevel.mjsq.smart;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.SmartLockODRecordAdapter;

import java.util.ArrayList;

public class SmartLockOpenDoorRecordActivity extends BaseActivity implements View.OnClickListener {

    private String mDevId;
    private ITuyaWifiLock tuyaLockDevice;
    private ListView mRecordLv;
    private SmartLockODRecordAdapter mRecordAdapter;
    private String mWhichDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, which is why it sits between super.onCreate and the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_smart_open_door_record);
        mDevId = getIntent().getStringExtra("gateway_dev_id");
        mWhichDev = getIntent().getStringExtra("which_dev");
        initView();
    }

    private void initView() {
        mRecordLv = (ListView) findViewById(R.id.message_listView1);
        mRecordAdapter = new SmartLockODRecordAdapter(this);
        mRecordLv.setAdapter(mRecordAdapter);
        findViewById(R.id.regis_back).setOnClickListener(this);
        // Assigned before getQ7OpenDoorHistory runs, since that method uses this handle directly.
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(mDevId);
        getQ7OpenDoorHistory();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            finish();
        }
    }

    //Q7锁开锁记录
    private void getQ7OpenDoorHistory() {
        //查询条件
        ArrayList<String> unlockTypes = new ArrayList<>();
        unlockTypes.add("unlock_fingerprint");//指纹开锁。
        unlockTypes.add("unlock_password");//密码开锁。
        unlockTypes.add("unlock_temporary");//临时密码开锁。
        unlockTypes.add("unlock_card");//门磁卡开锁。
        unlockTypes.add("unlock_key");//机械钥匙开锁。
        unlockTypes.add("unlock_app");//APP 蓝牙开锁。
        unlockTypes.add("unlock_finger_vein");//指静脉开锁。
        // The range arguments 0 and 100 are fixed, and this screen never asks for a further batch.
        tuyaLockDevice.getRecords(unlockTypes, 0, 100, new ITuyaResultCallback<Record>() {
            @Override
            public void onSuccess(Record recordBean) {
                Log.i("weldevel1", "get unlock records success: recordBean = " + recordBean + " recordBeanDataSize:" + recordBean.datas.size());
                // The adapter receives the record's datas list as delivered.
                mRecordAdapter.setData(recordBean.datas);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("weldevel1", "get unlock records failed: code = " + errorCode + "  message = " + errorMessage);
                DisplayToast("暂时无法获取记录");
            }
        });
    }
}
