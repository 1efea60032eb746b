/*
 * Registers a new account once the phone number is confirmed by an SMS code through SMSSDK.
 * Tapping the verify button asks SMSSDK to send a code and starts a 60-second countdown. Tapping
 * next reads the form, checks the password length and calls checkAndCommit. checkAndCommit
 * validates the fields; while codeChecked is false it submits the code to SMSSDK and returns. The
 * SDK's success callback then sets codeChecked on the UI thread and calls checkAndCommit again,
 * which posts the registration form as request 1. The SMS handler is registered in initSDK and
 * removed in onDestroy.
 */
package com.weldevel.mjsq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.http.RequestParams;
import com.tbruyelle.rxpermissions2.Permission;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *注册界面
 */

public class MyRegister_Activity extends BaseActivity implements HttpListener,View.OnClickListener{

    /**
     * realName, pwd1 and pwd2 hold the form values captured on the last tap of next.
     * checkAndCommit reads these copies rather than the live fields; only the phone number is
     * reread each time.
     */
    private String realName;
    private String pwd1;
    private String pwd2;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Captured on the same tap of next and handed to SMSSDK for checking.
     */
    private String verification_code;
    private TimeCount time;
    int index=0;
    private EditText regis_putphone,et_realname;
    private EditText et_verification_code, et_username;
    private TextView ctv_verify;
    private TextView regis_next;
    private ImageView regis_back;
    private String userName;
    private EventHandler eventHandler;
    private EditText et_pwd2,et_pwd;
    /**
     * Set only by the SMSSDK verification callback and cleared just before the registration post,
     * so each verified code allows one submission.
     */
    private boolean codeChecked;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        getPermission();
        initView();
        initSDK();
    }

    private void initSDK() {
        // Each branch that touches views or codeChecked moves to the UI thread with runOnUiThread,
        // so the flag and checkAndCommit run there as they do from onClick.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//校验验证码，返回校验的手机和国家代码
                        MyRegister_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                codeChecked = true;
                                // Re-enters checkAndCommit with the values captured on the earlier
                                // tap. With codeChecked now true it skips the SMS step and posts
                                // the form.
                                checkAndCommit();
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                        MyRegister_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyRegister_Activity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    // On failure, data is cast to a Throwable whose message is parsed as JSON.
                    // Only a non-empty "detail" field is shown; a message that is not JSON just
                    // prints the JSONException.
                    Throwable throwable = (Throwable) data;
                    try {
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object.optString("detail");//错误描述
                        if (!TextUtils.isEmpty(des)) {
                            MyRegister_Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyRegister_Activity.this, des, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Paired with unregisterEventHandler in onDestroy so the SDK stops calling into a finished
        // activity.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }

    private void initView() {
        et_username = (EditText) findViewById(R.id.login_username);
        et_realname = (EditText) findViewById(R.id.realname);
        et_pwd2 = (EditText) findViewById(R.id.login_editText3);
        et_pwd = (EditText) findViewById(R.id.login_editText2);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        regis_putphone = (EditText) findViewById(R.id.regis_putphone);
        regis_next = (TextView) findViewById(R.id.regis_next);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        regis_back = (ImageView) findViewById(R.id.regis_back);

        regis_next.setOnClickListener(this);
        regis_back.setOnClickListener(this);
        ctv_verify.setOnClickListener(this);
    }

    private void getPermission() {
        // rxPermissions is inherited; requestEach emits one Permission per requested permission,
        // here SMS reading and phone state.
        rxPermissions
                .requestEach(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {

                        } else if (permission.shouldShowRequestPermissionRationale) {
                        } else {
                        }
                    }
                });
    }
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_next:
                userName = et_username.getText().toString();
                realName = et_realname.getText().toString();
                pwd1 = et_pwd.getText().toString();
                pwd2 = et_pwd2.getText().toString();
                // Only pwd1's length is checked here, 6 to 12 characters inclusive. For example, a
                // 5-character password shows the toast and nothing is sent. Matching pwd2 is left
                // to checkAndCommit.
                if(pwd1.length()>=6&&pwd1.length()<=12){
                    verification_code = et_verification_code.getText().toString();
                    checkAndCommit();
                }else{
                    Toast.makeText(this,"密码长度应为6-12位",Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.regis_back:
                finish();
                break;
            case R.id.ctv_verify:
                // The trimmed phone number must be non-empty, and it is sent with the "86" country
                // code, the same zone used when the code is submitted.
                if(!TextUtils.isEmpty(regis_putphone.getText().toString().trim())) {
                    SMSSDK.getVerificationCode("86", regis_putphone.getText().toString().trim());
                    index = 1;
                    // 60000 ms in total with 1000 ms ticks. The button stays unclickable until
                    // onFinish re-enables it.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    ctv_verify.setClickable(false);
                }else{
                    Toast.makeText(this,"电话号码不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void OnResponse(String result, int requestType) {
        Log.d("weldevel","result==="+result);
        if (result != null) {
            switch (requestType) {
                case 1:
                    // Request 1 is the registration post. On code "101" the server's message is
                    // shown and the screen closes; otherwise the message is shown and the form
                    // stays for another try.
                    BaseModel baseModel = DataPaser.json2Bean(result,BaseModel.class);
                    if(baseModel!=null){
                        if(baseModel.getCode().equals("101")){
                            ToastUtil.showMessage(getApplicationContext(),baseModel.getMsg());
                            finish();
                        }else{
                            ToastUtil.showMessage(getApplicationContext(),baseModel.getMsg());
                        }
                    }
                    break;
                case 2:
                    // Request 2 answers getCommunityId. On "101" the raw result is parsed again
                    // with JSONObject to read communityId from its data object.
                    BaseModel baseModel2 = DataPaser.json2Bean(result,BaseModel.class);
                    if(baseModel2!=null){
                        if(baseModel2.getCode().equals("101")){
                            try {
                                JSONObject json = new JSONObject(result);
                                JSONObject object = json.optJSONObject("data");
                                String dataStr= object.optString("communityId");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void checkAndCommit() {
        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // phone, real name, password, confirmation, then whether the two passwords are equal.
        if ("".equals(regis_putphone.getText().toString().trim()) || regis_putphone.getText().toString().trim()==null) {
            ToastUtil.showMessage1(this,"手机号码不能为空",300);
            return;
        }
        if ("".equals(realName) || realName==null) {
            ToastUtil.showMessage1(this,"真实姓名不能为空",300);
            return;
        }
        if ("".equals(pwd1) || pwd1==null) {
            ToastUtil.showMessage1(this,"密码不能为空",300);
            return;
        }
        if ("".equals(pwd2) || pwd2==null) {
            ToastUtil.showMessage1(this,"确认密码不能为空",300);
            return;
        }
        if(!pwd2.equals(pwd1)){
            ToastUtil.showMessage1(this,"两次密码输入不一样",300);
            return;
        }
        // First pass: hand the code to SMSSDK and stop. The post happens only when the
        // verification callback re-enters with codeChecked true.
        if (!codeChecked) {
            SMSSDK.submitVerificationCode("86", regis_putphone.getText().toString().trim(), verification_code);
            return;
        }
        // Cleared before posting so a later tap of next must verify the code again.
        codeChecked = false;
        RequestParams entity = new RequestParams();
        String timestamp=System.currentTimeMillis()+"";
        // The key is built from the real name and the same timestamp sent as TIMESTAMP, whereas
        // the list screens key on the user id.
        String fkey = c2BHttpRequest.getKey(realName + "", timestamp);
        entity.addBodyParameter("FKEY", fkey);
        entity.addBodyParameter("TIMESTAMP", timestamp);
        entity.addBodyParameter("USERNAME", userName);
        entity.addBodyParameter("PASSWORD", pwd1);
        entity.addBodyParameter("MOBILE", regis_putphone.getText().toString().trim());
        entity.addBodyParameter("REALNAME", realName);
        String url = "http://203.0.113.10:8080/hxcloud/appcity/register.do";
        // Posted as type 1, which OnResponse treats as the registration result.
        c2BHttpRequest.postHttpResponse(url, entity, 1);
    }

    private void getCommunityId() {
        RequestParams entity = new RequestParams();
        String url = "http://203.0.113.10:8080/hxcloud/appCard/httpAndCom.do?";
        c2BHttpRequest.postHttpResponse(url, entity, 2);
    }

    /**
     * Drives the verify button's label while the user waits to request another code.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining seconds, so 59999 ms left shows as 59.
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
