/*
 * Registers an account for the OPENID passed in the starting intent, after the user's phone number
 * is confirmed by an SMS code. The user requests a code through SMSSDK, which disables the verify
 * button for sixty seconds via TimeCount, and then submits it with the form. Each SDK callback is
 * forwarded as a Message to handleMessage. A successful code submission triggers the inner
 * handler, which validates the fields and posts them. OnResponse closes the screen when the server
 * answers with code "101".
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.widget.ClearEditText;

import org.json.JSONObject;

public class WXRegister_Activity extends BaseActivity implements HttpListener, View.OnClickListener, Handler.Callback {
	private ImageView regis_back;
	private TextView regis_next;
	private String pwd1;
	private String pwd2;
	private String user_phone;
	private String verification_code;

	private ClearEditText et_pwd;
	private ClearEditText et_verification_code;
	private ClearEditText regis_putphone;
	private ClearEditText login_username;
	private TextView ctv_verify;
	private TimeCount time;
	private ClearEditText et_pwd2;
	private ClearEditText cetRealName;
	private String realName;
	/**
	 * OPENID and userName are read once from the intent and sent as they are; userName has no
	 * input here, so if the intent lacks USERNAME every submission stops at the username check in
	 * handler.
	 */
	private String OPENID;
	private String userName;
	private C2BHttpRequest c2BHttpRequest;
	private EventHandler eventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxregister);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		OPENID = getIntent().getStringExtra("OPENID");
		userName=getIntent().getStringExtra("USERNAME");
		initView();
		initSDK();
	}

	/**
	 * Wraps each SMSSDK callback in a Message for a Handler whose callback is this activity, so
	 * results are handled in handleMessage on the thread that created the Handler (the UI thread,
	 * since this runs from onCreate).
	 */
	private void initSDK() {
		 try {
	            final Handler handlerMsg = new Handler(this);
	            /**
	             *  创建EventHandler对象
	             *  afterEvent后续的事件
	             */
	            eventHandler = new EventHandler() {
	                @Override
	                public void afterEvent(int event, int result, Object data) {//回调结果
	                    // 参考SDK文档中的常量字段
	                  Message msg = new Message();
	                // event goes in arg1, result in arg2 and the payload in obj; handleMessage
	                // unpacks them from the same slots.
	                msg.arg1=event;
	                msg.arg2=result;
	                msg.obj=data;
	                handlerMsg.sendMessage(msg);
	                }
	            };
	            // 注册监听器
	            SMSSDK.registerEventHandler(eventHandler);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}

	private void initView() {
		cetRealName = (ClearEditText) findViewById(R.id.cet_realName);
		login_username = (ClearEditText) findViewById(R.id.login_username);
		et_pwd2=(ClearEditText)findViewById(R.id.login_editText3);
		et_pwd = (ClearEditText) findViewById(R.id.login_editText2);
		et_verification_code = (ClearEditText) findViewById(R.id.et_verification_code);
		regis_putphone = (ClearEditText) findViewById(R.id.regis_putphone);
		regis_next = (TextView) findViewById(R.id.regis_next);
		ctv_verify = (TextView) findViewById(R.id.ctv_verify);
		regis_back = (ImageView) findViewById(R.id.regis_back);
		regis_next.setOnClickListener(this);
		regis_back.setOnClickListener(this);
		ctv_verify.setOnClickListener(this);
	}

	@SuppressLint({ "NewApi", "ShowToast" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_next:
			user_phone = regis_putphone.getText().toString();
			pwd1 = et_pwd.getText().toString();
			pwd2 = et_pwd2.getText().toString();
			realName = cetRealName.getText().toString();
			// Only the password length is checked before submitting the code, so "12345" (5 chars)
			// or a 13-char password stops here; emptiness and the match with the confirmation are
			// checked later in handler, after SMS verification succeeds.
			if (pwd1.length() < 6 || pwd1.length() > 12) {
				Toast.makeText(this, "密码长度应为6-12位", Toast.LENGTH_SHORT).show();
				return;
			}
			verification_code = et_verification_code.getText().toString();
			// index stays 0 until a code has been requested through ctv_verify, so pressing next
			// first only asks the user to get a code.
			if (index == 0) {
				DisplayToast("请获取验证码");
				return;
			} else {
				if (!TextUtils.isEmpty(verification_code)) {
					// The verification result comes back through afterEvent as
					// EVENT_SUBMIT_VERIFICATION_CODE, not as a return value.
					SMSSDK.submitVerificationCode("86",user_phone,
							verification_code);
				} else {
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.regis_back:
			finish();
			break;
		case R.id.ctv_verify:
			user_phone = regis_putphone.getText().toString().trim();
			if (TextUtils.isEmpty(user_phone)) {
				DisplayToast("电话号码不能为空");
			} else {
				/* 请求验证码，国家代码86表示中国 */
				SMSSDK.getVerificationCode("86",user_phone);
				// Marks that a code was requested; nothing here sets it back to 0, so later
				// presses of next skip the "get a code" prompt.
				index = 1;
				time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
				time.start();
				// The button stays unclickable until TimeCount.onFinish re-enables it and relabels
				// it.
				ctv_verify.setClickable(false);
			}
			break;
		default:
			break;
		}
	}
	int index=0;
	
	/**
	 * Runs only when handleMessage sends it an empty message after a successful code submission;
	 * the message content is ignored. Fields are checked in a fixed order (phone, username, real
	 * name, password, confirmation, then equality), and the first failure shows a toast and sends
	 * nothing.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(!"".equals(user_phone)&&user_phone!=null){
				if(!"".equals(userName)&&userName!=null){
					if(!"".equals(realName)&&realName!=null){
						if(!"".equals(pwd1)&&pwd1!=null){
							if(!"".equals(pwd2)&&pwd2!=null){
								if(!pwd2.equals(pwd1)){
									ToastUtil.showMessage1(WXRegister_Activity.this, "两次密码输入不一样", 300);
								}else{
									RequestParams params = new RequestParams();
									// The millisecond timestamp is both sent as TIMESTAMP and
									// mixed with OPENID by getKey into FKEY, so the two values
									// must come from the same call.
									String timestamp = System.currentTimeMillis() + "";
									String fkey = c2BHttpRequest.getKey(OPENID + "", timestamp);
									params.addBodyParameter("FKEY", fkey);
									params.addBodyParameter("TIMESTAMP",timestamp);
									params.addBodyParameter("OPENID",OPENID);
									params.addBodyParameter("PASSWORD",pwd1);
									params.addBodyParameter("REALNAME",realName);
									params.addBodyParameter("MOBILE",user_phone);
									params.addBodyParameter("USERNAME",userName);
									// Flag 1 marks this request; the reply arrives in OnResponse.
									c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/wxregister.do", params, 1);
								}
							}else{
								ToastUtil.showMessage1(WXRegister_Activity.this, "确认密码不能为空", 300);
							}
						}else{
							ToastUtil.showMessage1(WXRegister_Activity.this, "密码不能为空", 300);
						}
					}else{
						ToastUtil.showMessage1(WXRegister_Activity.this, "真实姓名不能为空", 300);
					}
				}else{
					ToastUtil.showMessage1(WXRegister_Activity.this, "用户名不能为空", 300);
				}
			}else{
				ToastUtil.showMessage1(WXRegister_Activity.this, "手机号码不能为空", 300);
			}
		}
		
	};

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发
			ctv_verify.setClickable(true);
			ctv_verify.setText("重新获取");
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction, so 45300 ms left shows "45秒".
			ctv_verify.setText(millisUntilFinished / 1000 + "秒");

		}
	}

	/**
	 * Only code "101" counts as success: the server message is shown, then the bind-success toast,
	 * and the screen closes. Any other code only shows the server message. A null response or
	 * model does nothing.
	 */
	@Override
	public void OnResponse(String response, int requestFlag) {
		if (null != response) {
			BaseModel model = DataPaser.json2Bean(response, BaseModel.class);
			if (null != model) {
				if (model.getCode().equals("101")) {
					ToastUtil.showMessage(getApplicationContext(), model.getMsg());
					DisplayToast("绑定成功!");
					finish();
				} else {
					ToastUtil.showMessage(getApplicationContext(), model.getMsg());
				}
			}
		}
	}

	/**
	 * A completed submit hands off to handler for the registration request; a completed code
	 * request only shows a toast. On RESULT_ERROR the payload is cast to Throwable and its message
	 * parsed as JSON. The "detail" text is shown only when "status" > 0 and the detail is
	 * non-empty; any parse or cast failure is swallowed silently. Every path returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
  
            	handler.sendEmptyMessage(1);
            } else if (event ==SMSSDK.EVENT_GET_VERIFICATION_CODE){
            	Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (result == SMSSDK.RESULT_ERROR) {
                try {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (Exception e) {}
            }
        }
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the SDK stops delivering callbacks to this finished activity.
		SMSSDK.unregisterEventHandler(eventHandler);
	}
}
