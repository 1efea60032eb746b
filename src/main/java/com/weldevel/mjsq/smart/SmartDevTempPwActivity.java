/*
 * Lists the temporary passwords of a Wi-Fi lock and offers an add button. The device id and lock
 * type come from the starting Intent. The list is fetched from the lock manager on every onResume
 * and handed to the adapter, so a password added on AddTempPwActivity shows up when the user
 * returns. Adding is refused for the "dawenxi" lock type.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.TempPwListAdapter;

import java.util.List;

public class SmartDevTempPwActivity extends BaseActivity implements View.OnClickListener {
    private String mDevId;
    private String mWhichDev;
    private ListView mTempPwLv;
    private TempPwListAdapter tempPwListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_dev_temp_pw);
        initView();
    }

    private void initView() {
        mDevId = getIntent().getStringExtra("gateway_dev_id");
        mWhichDev = getIntent().getStringExtra("which_dev");
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title)).setText("访客密码");
        ImageView addPw = (ImageView) findViewById(R.id.funtion_iv);
        addPw.setBackgroundResource(R.drawable.add1);
        addPw.setOnClickListener(this);
        mTempPwLv = (ListView) findViewById(R.id.id_temp_pw_lv);
        tempPwListAdapter = new TempPwListAdapter(this);
        mTempPwLv.setAdapter(tempPwListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, because onResume follows onCreate; each return to this
        // screen replaces the adapter data with a fresh fetch.
        getPwList();
    }

    private void getPwList() {
        TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(mDevId).getTempPasswords(new ITuyaResultCallback<List<TempPassword>>() {
            @Override
            public void onSuccess(List<TempPassword> tempPasswords) {
                Log.i("weldevel1", "get lock temp passwords success: tempPasswords" + tempPasswords);
                // The adapter gets the SDK list as delivered; on error the previous data stays and
                // only a toast is shown.
                tempPwListAdapter.setData(tempPasswords);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("weldevel1", "get lock temp passwords failed: code = " + errorCode + "  message = " + errorMessage);
                DisplayToast(errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.funtion_iv://添加密码
                // Returns before the Intent is built, so the add screen never opens for this lock
                // type.
                if (mWhichDev.equals("dawenxi")) {
                    DisplayToast("该锁暂不支持创建临时密码");
                    return;
                }
                Intent intent = new Intent(this, AddTempPwActivity.class);
                // Only the device id is passed on; the lock type is not forwarded to the add
                // screen.
                intent.putExtra("gateway_dev_id", mDevId);
                startActivity(intent);
                break;
        }

    }
}
