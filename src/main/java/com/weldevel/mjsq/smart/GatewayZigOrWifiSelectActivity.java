/*
 * Lets the user choose between Zigbee and Wi-Fi gateway pairing with two check boxes that behave
 * like a radio pair. The confirm button stays greyed out and unclickable until one box is checked.
 * On confirm it uses the home id stored in preferences. If none is stored, it first signs in to
 * the SDK with the saved mobile number, stores the returned home id, and then continues. It then
 * opens either the Wi-Fi config screen or the Zigbee search screen. OnResponse handles a server
 * reply that may carry a device id, and opens either the device list or the search screen
 * depending on that id.
 */
package com.weldevel.mjsq.smart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.util.PrefrenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayZigOrWifiSelectActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private CheckBox mZigbeeCheck;
    private CheckBox mWifiCheck;
    private Button mConfirmBtn;
    /**
     * Holds the choice of the box checked most recently. The initial false never decides anything,
     * because confirm cannot be clicked until one box has been checked.
     */
    private boolean isZigbee = false;
    private String mHomeId;
    private String mTuyaDevId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_jiaju);
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.back).setOnClickListener(this);
        TextView baseTitle = (TextView) findViewById(R.id.base_title);
        baseTitle.setText("我的家居");
        mZigbeeCheck = (CheckBox)findViewById(R.id.zigbee_check);
        mWifiCheck = (CheckBox)findViewById(R.id.wifi_check);
        mConfirmBtn = (Button)findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnClickListener(this);
        // This must come after setOnClickListener, because setOnClickListener makes the view
        // clickable again.
        mConfirmBtn.setClickable(false);
        mConfirmBtn.setBackgroundResource(R.drawable.bt_bg6);
        mConfirmBtn.setTextColor(getResources().getColor(R.color.gray));
        mZigbeeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // Only the checked case acts. Clearing the other box fires that box's listener with
               // false, which does nothing, so the two listeners never bounce back and forth.
               // Unchecking a box leaves the button enabled and isZigbee at its last value.
               if(isChecked){
                   mConfirmBtn.setBackgroundResource(R.drawable.btn_orange_selector);
                   mConfirmBtn.setClickable(true);
                   mConfirmBtn.setTextColor(getResources().getColor(R.color.white));
                   mWifiCheck.setChecked(false);
                   isZigbee = true;
               }
            }
        });

        mWifiCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mConfirmBtn.setBackgroundResource(R.drawable.btn_orange_selector);
                    mConfirmBtn.setClickable(true);
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.white));
                    mZigbeeCheck.setChecked(false);
                    isZigbee = false;
                }
            }
        });
    }
    private void initData(){
        // Both values are read only here, once per creation. An empty home id means no SDK sign-in
        // result has been stored, and onClick uses that to choose between logging in and going
        // straight to the next screen.
        mHomeId = PrefrenceUtils.getStringUser_("tuya_homeId", this);
        mTuyaDevId = PrefrenceUtils.getStringUser_("tuya_device_id", this);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.confirm_btn:
                //如果用户没有登录则登录，如果用户已经登录不需要登录
                if(TextUtils.isEmpty(mHomeId)) {
                    loginTuya();
                }else{
                    searchZigbeeOrWifi(mHomeId);
                }
                break;
        }
    }

    private void loginTuya(){
        String mobile = PrefrenceUtils.getStringUser_("MOBILE", this);
        // Uses country code "86" with the saved mobile number as the uid. On success, both the
        // login flag and the home id are saved, so later visits skip this call. On failure, only
        // the flag is set to "0" and the screen stays open without any message.
        TuyaHomeSdk.getUserInstance()
                .loginOrRegisterWithUid("86", mobile, "YOUR_TUYA_PASSWORD", true, new IUidLoginCallback() {
                    @Override
                    public void onSuccess(User user, long homeId) {
                        Log.d("weldevel", "tuya loginSeccess homeId = "+homeId);
                        PrefrenceUtils.saveUser("tuya_islogin", "1", GatewayZigOrWifiSelectActivity.this);
                        PrefrenceUtils.saveUser("tuya_homeId", String.valueOf(homeId), GatewayZigOrWifiSelectActivity.this);
                        // The SDK returns the home id as a long. It is stored and passed on as a
                        // String, and the search screen parses it back with Long.parseLong.
                        searchZigbeeOrWifi(String.valueOf(homeId));
                    }
                    @Override
                    public void onError(String errorCode, String error) {
                        Log.d("weldevel", "tuya loginFail homeId");
                        PrefrenceUtils.saveUser("tuya_islogin", "0", GatewayZigOrWifiSelectActivity.this);
                    }
                });
    }

    /**
     * The Wi-Fi path goes through the config screen first to collect the SSID and password, while
     * the Zigbee path goes straight to the search. Both set "type", which the search screen uses
     * to pick the activator.
     */
    private void searchZigbeeOrWifi(String homeId){
        Intent intent = new Intent();
        if(!isZigbee){
            intent.setClass(this, GatewayWifiConfigActivity.class);
            intent.putExtra("type", "wifi");
        }else{
            intent.setClass(this, GatewayZigbeeSearchActivity.class);
            intent.putExtra("type", "zigbee");
        }
        intent.putExtra("tuyaHomeId", homeId);
        startActivity(intent);
        finish();
    }

    @Override
    public void OnResponse(String res, int status) {
        Log.d("weldevel1", "从服务器获取devId res:"+res);
        if(status == 1 && !TextUtils.isEmpty(res)){
            try {
                JSONObject object = new JSONObject(res);
                String code = object.optString("code");
                // Code "101" means the reply holds a "map" object. Any other code falls through to
                // the search screen below.
                if(!TextUtils.isEmpty(code) && code.equals("101")) {
                    JSONObject mapObject = object.optJSONObject("map");
                    // mapObject is null when "map" is missing, so optString would throw a
                    // NullPointerException rather than fall through.
                    String devId = mapObject.optString("device");
                    // Android's optString returns the text "null" for a JSON null value, so that
                    // literal is treated the same as a missing id.
                    if(!TextUtils.isEmpty(devId) && !devId.equals("null")) {
                        PrefrenceUtils.saveUser("tuya_device_id", devId, this);
                        Log.d("weldevel1", "从服务器获取devId deviceId:" + devId);
                        startActivity(new Intent(this, SmartDevicesListActivity.class));
                    }else{
                        // With no usable device id, this opens the search screen with only the
                        // home id and no "type" extra.
                        Intent intent = new Intent(this, GatewayZigbeeSearchActivity.class);
                        intent.putExtra("tuyaHomeId", mHomeId);
                        startActivity(intent);
                    }
                    finish();
                }else{
                    Intent intent = new Intent(this, GatewayZigbeeSearchActivity.class);
                    intent.putExtra("tuyaHomeId", mHomeId);
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
