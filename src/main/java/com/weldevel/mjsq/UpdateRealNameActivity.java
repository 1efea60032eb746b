/*
 * Lets the user change their real name, but only after an SMS verification code sent to the phone
 * number in the passed-in UserInfo is confirmed. The get-code button asks SMSSDK to send a code
 * and starts a 60-second countdown on the button. The save button submits the typed code to
 * SMSSDK. SMSSDK reports each result to an EventHandler, which forwards it as a Message to this
 * activity's Handler.Callback, and a confirmed code triggers the inner handler that posts the full
 * profile with the new name. The server reply reaches OnResponse, which on success stores the
 * profile fields in preferences and closes the screen.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.UserInfo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.widget.ClearEditText;

import org.json.JSONObject;

public class UpdateRealNameActivity extends BaseActivity implements View.OnClickListener,Handler.Callback,HttpListener {
    private ImageView ivBack;
    private TextView tvSave;
    private TextView tvGetVerify;
    private ClearEditText cetRealName;
    private TextView tvPhone;
    private ClearEditText cetVerifyCode;
    /**
     * Read from the code field only when save is tapped, and passed straight to the submit call.
     */
    private String verifyCode;
    private UserInfo userInfo; //用户信息
    /**
     * Set the first time a code is requested and never cleared, so the save check only proves that
     * a code was requested at some point.
     */
    private boolean isGet; //是否已经获取验证码
    private C2BHttpRequest c2bHttpRequest;    //请求
    private TimeCount time ;
    /**
     * Kept so that onDestroy can unregister the same instance that initSDK registered.
     */
    private EventHandler eventHandler;
    /**
     * Counts down on the get-code button: it shows the seconds left on each tick and turns the
     * button back into a retry button at the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint( { "ResourceAsColor", "NewApi" })
        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the button that onClick disabled when the code was requested, so the user
            // can ask for another code.
            tvGetVerify.setClickable(true);
            tvGetVerify.setText("重新获取");
        }
        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Integer division drops the fraction, e.g. 59500 ms left shows "59秒".
            tvGetVerify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    //实名认证弹出框输入框改变
    TextWatcher realNameWatcher=new TextWatcher()
    {

        @Override
        public void afterTextChanged(Editable s)
        {
            // Save stays hidden while the field is empty or matches the name it started with, so
            // only a real change shows it.
            if(userInfo.getRealName().equals(cetRealName.getText().toString()) || cetRealName.getText().toString().equals("")){
                tvSave.setVisibility(View.GONE);
            }else {
                tvSave.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count)
        {
        }
    };

    // 验证码校验通过后提交实名信息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RequestParams params=new RequestParams();
            String timeStamp=System.currentTimeMillis()+"";
            // FKEY is computed from the user id and this exact timestamp, so the same string must
            // also be sent as TIMESTAMP.
            String fkey=c2bHttpRequest.getKey(userInfo.getUserId(),timeStamp);
            params.addBodyParameter("USERID", userInfo.getUserId());
            params.addBodyParameter("USERNAME", userInfo.getUserName());
            params.addBodyParameter("HEADIMGURL",userInfo.getHeadImgUrl());
            params.addBodyParameter("SEX",userInfo.getSex());
            params.addBodyParameter("BIRTHDATE",userInfo.getBirthday());
            params.addBodyParameter("EDUCATION",userInfo.getSchool());
            params.addBodyParameter("JOB",userInfo.getJob());
            params.addBodyParameter("SIGNATURE",userInfo.getSignature());
            params.addBodyParameter("REALNAME",cetRealName.getText().toString());
            params.addBodyParameter("FKEY",fkey);
            params.addBodyParameter("TIMESTAMP",timeStamp);
            // Tag 1 comes back in OnResponse, which does not look at it.
            c2bHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/perfectAppUser",params, 1);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_real_name);
        // The activity acts as both context and listener, so server replies arrive in OnResponse.
        c2bHttpRequest=new C2BHttpRequest(this,this);
        initView();
        initData();
        // initData must run before initEvent, which reads userInfo to place the cursor. The
        // watcher is attached after the name is prefilled, so the prefill does not toggle Save.
        initEvent();
        initSDK();
    }

    private void initView() {
        ivBack= (ImageView) findViewById(R.id.iv_back);
        tvSave= (TextView) findViewById(R.id.tv_save);
        tvGetVerify= (TextView) findViewById(R.id.tv_get_verify);
        cetRealName= (ClearEditText) findViewById(R.id.cet_real_name);
        tvPhone= (TextView) findViewById(R.id.tv_phone);
        cetVerifyCode= (ClearEditText) findViewById(R.id.cet_verify_code);
    }

    private void initData() {
        // The caller must pass a Serializable "userInfo" extra, because every later step reads
        // from it.
        userInfo= (UserInfo) getIntent().getSerializableExtra("userInfo");
        cetRealName.setText(userInfo.getRealName());
        tvPhone.setText(userInfo.getUserPhone());
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvGetVerify.setOnClickListener(this);
        // Moves the cursor to the end of the prefilled name.
        cetRealName.setSelection(userInfo.getRealName().length());
        cetRealName.addTextChangedListener(realNameWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The checks run in order: name not empty, code requested, code not empty. The
                // submit result arrives later through handleMessage, not here.
                if(cetRealName.getText().toString().equals("")){
                    Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                verifyCode=cetVerifyCode.getText().toString();
                if(!isGet){
                    Toast.makeText(this,"请获取验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(verifyCode.equals("")){
                    Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                SMSSDK.submitVerificationCode("86",userInfo.getUserPhone(),verifyCode);//国家，电话，验证码
                break;
            case R.id.tv_get_verify:
                // The countdown starts and the button is disabled right away, before SMSSDK
                // reports whether the send succeeded.
                SMSSDK.getVerificationCode("86",userInfo.getUserPhone());
                isGet = true;
                time = new TimeCount(60000, 1000);
                time.start();
                tvGetVerify.setClickable(false);
                break;
        }
    }

    /**
     * Reads the fields as afterEvent packed them: arg1 is the event, arg2 the result, obj the
     * data. Returning false lets the plain Handler from initSDK run its own handleMessage, which
     * does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;		  // 短信的操作类型  是提交还是获取
        int result = msg.arg2;		  // 是否正确
        Object statusMsg = msg.obj;   // 返回的数据
        if (result == SMSSDK.RESULT_COMPLETE) {//回调成功，
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功，提交实名信息
                // Passes the work to the inner handler, which builds and posts the update request.
                handler.sendEmptyMessage(1);
            } else if(event == SMSSDK.EVENT_GET_VERIFICATION_CODE){ //获取验证码 提示：发送验证码成功
                Toast.makeText(this,"发送验证码成功",Toast.LENGTH_SHORT).show();
            }
        } else if (result == SMSSDK.RESULT_ERROR) {
            //失败 分析服务器返回的异常
            try {
                ((Throwable) statusMsg).printStackTrace();
                //生成错误的信息
                JSONObject errorobj = new JSONObject(((Throwable) statusMsg).getMessage());
                String desc = errorobj.optString("detail");//获取错误详情
                // A toast appears only when status is positive and detail is non-empty. If the
                // error message is not JSON, the parse throws, the catch below swallows it, and
                // nothing is shown.
                int status = errorobj.optInt("status");
                if (status > 0 && !TextUtils.isEmpty(desc)) {
                    Toast.makeText(this,desc,Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
    @Override
    public void OnResponse(String msg, int tag) {
        // A null reply is ignored, and only code "101" counts as success. On success the real name
        // is saved from the edit box and the other fields are saved again from userInfo.
        if(msg!=null){
            BaseModel baseModel = DataPaser.json2Bean(msg, BaseModel.class);
            if(baseModel!=null&&"101".equals(baseModel.getCode())){
                PrefrenceUtils.saveUser("REALNAME",cetRealName.getText().toString(),this);
                PrefrenceUtils.saveUser("USERNAME",userInfo.getUserName(),this);
                PrefrenceUtils.saveUser("SEX",userInfo.getSex(),this);
                PrefrenceUtils.saveUser("BIRTHDATE",userInfo.getBirthday(),this);
                PrefrenceUtils.saveUser("EDUCATION",userInfo.getSchool(),this);
                PrefrenceUtils.saveUser("JOB",userInfo.getJob(),this);
                PrefrenceUtils.saveUser("SIGNATURE",userInfo.getSignature(),this);
                finish();
                Toast.makeText(this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            }else if(baseModel!=null){
                Toast.makeText(this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void initSDK() {
        try {
            // Because this activity is the Callback, every SDK event forwarded below ends up in
            // handleMessage. A failed registration is only printed.
            final Handler handlerMsg=new Handler(this);
            // 短信验证回调
            SMSSDK.registerEventHandler(eventHandler = new EventHandler(){
                @Override
                public void afterEvent(int event, int result, Object data){
                    Message msg=new Message();
                    msg.arg1=event;
                    msg.arg2=result;
                    msg.obj=data;
                    handlerMsg.sendMessage(msg); // 发送结果
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the handler registered in initSDK so SMSSDK stops delivering events to this
        // activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
