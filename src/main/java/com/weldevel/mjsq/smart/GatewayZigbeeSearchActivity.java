/*
 * Runs gateway pairing for the home id received in the intent. It first fetches a pairing token,
 * then builds either a Zigbee gateway activator or a Wi-Fi EZ-mode activator depending on the
 * "type" extra. The SSID and password are used only on the Wi-Fi path. A radar animation plays
 * while the search runs. On success, either path tears down the activator and opens the device
 * list. If the token request fails, the screen shows a toast and closes. The single activator
 * field is shared by the builders, their callbacks and onDestroy, so every teardown also sets it
 * to null.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.widget.RadarView;

public class GatewayZigbeeSearchActivity extends BaseActivity implements View.OnClickListener {
    private RadarView radarView;
    private String mDevType;
    /**
     * Null until the token arrives, and null again after a success or a Zigbee error. onDestroy
     * therefore releases it only while it is still live.
     */
    private ITuyaActivator mITuyaActivator;
    private String mSSID;
    private String mSSIDPw;
    private String mTuyaHomeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaju_search);
        radarView = (RadarView)findViewById(R.id.radar);
        mTuyaHomeId = getIntent().getStringExtra("tuyaHomeId");
        mDevType = getIntent().getStringExtra("type");
        // SSID and password are present only when this screen is reached from the Wi-Fi config
        // screen; on the Zigbee path both are null.
        mSSID = getIntent().getStringExtra("ssid");
        mSSIDPw = getIntent().getStringExtra("pw");
        Log.d("weldevel1", "开始搜索网关homeId:"+mTuyaHomeId+"  设备type:"+ mDevType);
        init();
    }

    private void init(){
        Log.d("weldevel1","初始化网关");
        radarView.start();
        // The home id extra must be a numeric string, because Long.parseLong throws
        // NumberFormatException on null or non-numeric text. The radar starts before the token
        // request and keeps running while the request is pending.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(Long.parseLong(mTuyaHomeId), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                Log.d("weldevel1", "token=="+token);
                // Any type other than "zigbee", including "wifi", takes the Wi-Fi path.
                if(mDevType.equals("zigbee")) {
                    initZigbeeTuyaParam(token);
                }else{
                    initWifiTuyaParam(mSSID, mSSIDPw, token);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.d("weldevel1", "onFailure=="+errorCode+"  s1:"+errorMsg);
                    ToastUtil.show(GatewayZigbeeSearchActivity.this, errorMsg, Toast.LENGTH_LONG);
                    finish();
            }
        });
    }
    private void initZigbeeTuyaParam(String token){

        mITuyaActivator = TuyaHomeSdk.getActivatorInstance().newGwActivator(new TuyaGwActivatorBuilder()
                .setToken(token)
                .setTimeOut(100)
                .setContext(this)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.d("weldevel1", "Zigbee errorCode=="+errorCode);
                        ToastUtil.show(GatewayZigbeeSearchActivity.this, errorMsg, Toast.LENGTH_LONG);
                        // A Zigbee error stops both the activator and the radar but keeps the
                        // screen open with a toast.
                        if (mITuyaActivator != null) {
                            mITuyaActivator.stop();
                            mITuyaActivator.onDestroy();
                            radarView.stop();
                            mITuyaActivator = null;
                        }
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        Log.d("weldevel1", "Zigbee DeviceBean=="+devResp.getDevId());
                        // The activator is released before the next screen starts, and the field
                        // is nulled so onDestroy does not release it a second time.
                        if (mITuyaActivator != null) {
                            mITuyaActivator.stop();
                            mITuyaActivator.onDestroy();
                            radarView.stop();
                            mITuyaActivator = null;
                        }
                        if(devResp != null) {
                            // Finishing after starting the device list keeps back navigation from
                            // returning to the search.
                            startActivity(new Intent(GatewayZigbeeSearchActivity.this, SmartDevicesListActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        Log.d("weldevel1", "Zigbee onStep=="+step);
                    }
                }));
        mITuyaActivator.start();
    }

    private void initWifiTuyaParam(String ssid, String password, String token){

        mITuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(this)
                .setPassword(password)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(100)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.d("weldevel1", "Wifi errorCode=="+errorCode);
                        // Unlike the Zigbee path, a Wi-Fi error closes the screen; the activator is
                        // released in onDestroy.
                        ToastUtil.show(GatewayZigbeeSearchActivity.this, errorMsg, Toast.LENGTH_LONG);
                        finish();

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        Log.d("weldevel1", "Wifi DeviceBean=="+devResp.getDevId());
                        // This teardown matches the Zigbee success path, so onDestroy finds the
                        // field null afterwards.
                        if (mITuyaActivator != null) {
                            mITuyaActivator.stop();
                            mITuyaActivator.onDestroy();
                            radarView.stop();
                            mITuyaActivator = null;
                        }
                        if(devResp != null) {
                            startActivity(new Intent(GatewayZigbeeSearchActivity.this, SmartDevicesListActivity.class));
                            finish();
                        }

                    }

                    @Override
                    public void onStep(String step, Object data) {
                        Log.d("weldevel1", "Wifi onStep=="+step);
                    }
                }));
        mITuyaActivator.start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reached after a Wi-Fi error or when the user leaves mid-search, which are the cases
        // where the activator field is still set.
        if (mITuyaActivator != null) {
            mITuyaActivator.onDestroy();
        }
    }

}
