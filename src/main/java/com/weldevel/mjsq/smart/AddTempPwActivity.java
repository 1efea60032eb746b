/*
 * Creates a temporary door-lock password through the Tuya lock SDK. initView looks up the Wi-Fi
 * lock by the device id passed in the gateway_dev_id extra. On submit, createTempPw checks the
 * inputs and asks the lock for a password valid from now for the given number of hours; it closes
 * the screen on success and shows the error otherwise.
 */
package com.weldevel.mjsq.smart;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.TempPasswordBuilder;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;

/**
 * 添加访客（临时）密码：名称、7位数字密码、有效时长（小时），从现在起生效
 */
public class AddTempPwActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private EditText mPwEt;
    private EditText mHoursEt;
    private ITuyaWifiLock tuyaLockDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_temp_pw);
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title)).setText("添加访客密码");
        mNameEt = (EditText) findViewById(R.id.id_temp_pw_name);
        mPwEt = (EditText) findViewById(R.id.id_temp_pw_value);
        mHoursEt = (EditText) findViewById(R.id.id_temp_pw_hours);
        findViewById(R.id.id_temp_pw_submit).setOnClickListener(this);
        String devId = getIntent().getStringExtra("gateway_dev_id");
        // The lock handle is fetched once here and reused by every submit.
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
    }

    private void createTempPw() {
        String name = mNameEt.getText().toString().trim();
        String pw = mPwEt.getText().toString().trim();
        String hours = mHoursEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(this, "请输入密码名称");
            return;
        }
        // The password must be exactly seven digits: "1234567" passes, while "123456" or "12345a8"
        // is refused.
        if (!pw.matches("\\d{7}")) {
            ToastUtil.showMessage(this, "请输入7位数字密码");
            return;
        }
        // The hours must be one to four digits and not zero, so they range from 1 to 9999; the
        // regex check runs first, so parseInt never sees non-digits or a number too large for int.
        if (!hours.matches("\\d{1,4}") || Integer.parseInt(hours) == 0) {
            ToastUtil.showMessage(this, "请输入有效时长");
            return;
        }
        long now = System.currentTimeMillis();
        // The 60L makes the product a long: 9999 hours is 35,996,400,000 ms, which would overflow
        // int arithmetic. For 12 hours, the window ends 43,200,000 ms after now.
        TempPasswordBuilder builder = new TempPasswordBuilder()
                .name(name)
                .password(pw)
                .effectiveTime(now)
                .invalidTime(now + Integer.parseInt(hours) * 60L * 60 * 1000);
        tuyaLockDevice.createTempPassword(builder, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Log.i("weldevel1", "create lock temp password success");
                ToastUtil.showMessage(AddTempPwActivity.this, "添加成功");
                finish();
            }

            // On failure the screen stays open with the inputs kept, so the user can correct them
            // and submit again.
            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("weldevel1", "create lock temp password failed: code = " + errorCode + "  message = " + errorMessage);
                ToastUtil.showMessage(AddTempPwActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.id_temp_pw_submit:
                createTempPw();
                break;
        }
    }
}
