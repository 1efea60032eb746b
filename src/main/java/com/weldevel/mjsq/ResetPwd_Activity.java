/*
 * Resets a forgotten password in two stages. SMSSDK first sends and then checks a code for the
 * entered phone, and resetPassword posts the new password only after the SDK reports a successful
 * code submission. The EventHandler registered in onCreate receives both SDK results and is
 * unregistered in onDestroy. TimeCount disables the code button for 60 seconds after each request.
 * OnResponse shows the server's message and closes the screen on code "101".
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;

import org.json.JSONObject;

/**
 * 忘记密码：短信验证码校验通过后重置密码 (resetPassword.do)
 */
public class ResetPwd_Activity extends BaseActivity implements HttpListener, View.OnClickListener {

    private EditText regis_putphone, et_verification_code, et_pwd, et_pwd2;
    private TextView ctv_verify;
    private TimeCount time;
    /**
     * Set on the first code request and never reset, so later submissions are not blocked by it.
     */
    private boolean isGet;
    /**
     * resetPassword reads phone and pwd1 from these fields, so they hold the values from the last
     * tap on the next button.
     */
    private String phone, pwd1, pwd2;
    private EventHandler eventHandler;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        regis_putphone = (EditText) findViewById(R.id.regis_putphone);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_pwd = (EditText) findViewById(R.id.login_editText2);
        et_pwd2 = (EditText) findViewById(R.id.login_editText3);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        ctv_verify.setOnClickListener(this);
        findViewById(R.id.regis_next).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        initSDK();
    }

    private void initSDK() {
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                // Handling moves to the UI thread because it shows toasts and starts the request
                // below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                resetPassword();
                            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                Toast.makeText(ResetPwd_Activity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                // On failure, data is cast to a Throwable whose message is parsed
                                // as JSON, and its "detail" field is shown. A non-JSON message or
                                // another data type is caught and only printed.
                                String des = new JSONObject(((Throwable) data).getMessage()).optString("detail");
                                if (!TextUtils.isEmpty(des)) {
                                    Toast.makeText(ResetPwd_Activity.this, des, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.ctv_verify:
                phone = regis_putphone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The first argument is the SDK's country-code parameter; the phone is sent
                    // trimmed.
                    SMSSDK.getVerificationCode("86", phone);
                    isGet = true;
                    // A 60 s countdown ticking every second; the button stays unclickable until
                    // onFinish.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    ctv_verify.setClickable(false);
                }
                break;
            case R.id.regis_next:
                phone = regis_putphone.getText().toString().trim();
                pwd1 = et_pwd.getText().toString();
                pwd2 = et_pwd2.getText().toString();
                String code = et_verification_code.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showMessage1(this, "手机号码不能为空", 300);
                } else if (pwd1.length() < 6 || pwd1.length() > 12) {
                    ToastUtil.showMessage1(this, "密码长度应为6-12位", 300);
                } else if (!pwd1.equals(pwd2)) {
                    ToastUtil.showMessage1(this, "两次密码输入不一样", 300);
                } else if (!isGet) {
                    ToastUtil.showMessage1(this, "请获取验证码", 300);
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage1(this, "验证码不能为空", 300);
                } else {
                    // Nothing goes to the server here; the reset starts only after the SDK
                    // confirms this code in afterEvent.
                    SMSSDK.submitVerificationCode("86", phone, code);
                }
                break;
        }
    }

    private void resetPassword() {
        RequestParams params = new RequestParams();
        String timestamp = System.currentTimeMillis() + "";
        params.addBodyParameter("FKEY", c2BHttpRequest.getKey(phone, timestamp));
        params.addBodyParameter("TIMESTAMP", timestamp);
        params.addBodyParameter("MOBILE", phone);
        params.addBodyParameter("PASSWORD", pwd1);
        c2BHttpRequest.postHttpResponse(Http.RESETPWD, params, 1);
    }

    @Override
    public void OnResponse(String result, int type) {
        if (result != null) {
            BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
            if (model != null) {
                // The message is shown for any parsed reply, but the screen closes only on "101".
                // A failed reset therefore keeps the entered data for another try.
                ToastUtil.showMessage(getApplicationContext(), model.getMsg());
                if ("101".equals(model.getCode())) {
                    finish();
                }
            }
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFinish() {
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 42,700 ms remaining displays as 42.
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is null if no code was ever requested. Cancelling stops ticks on a destroyed
        // screen, and unregistering releases the handler from the SDK.
        if (time != null) {
            time.cancel();
        }
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
