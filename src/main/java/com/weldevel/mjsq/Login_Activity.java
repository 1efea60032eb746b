/*
 * Runs the login screen, which signs a user in by phone and password or through WeChat or QQ.
 * Every server call goes through c2BHttpRequest and comes back to OnResponse, which stores the
 * body in onResponseResult and branches on the request code. The WeChat chain is: sendReq, then
 * the BROADCASTVAR_WINXINLGGIN broadcast carrying the code, then getToken (code 3), then the
 * userinfo call (code 4), then wxlogin (code 5). Phone login uses code 1 and QQ uses code 6. All
 * three end in putlogin, which saves the user and housing fields to preferences and then signs in
 * to the Tuya home SDK before opening Start_Main.
 */
package com.weldevel.mjsq;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.tbruyelle.rxpermissions2.Permission;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsHousing;
import com.weldevel.mjsq.vo.RsSUserVO;
import com.weldevel.mjsq.vo.WxCodeVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;
import com.weldevel.widget.ClearEditText;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own views and as the HttpListener of c2BHttpRequest, so it is both
 * the start and the end of every request chain.
 */
public class Login_Activity extends BaseActivity implements View.OnClickListener,
		HttpListener {

	private Login_Activity mContext;
	private TextView tvRegister, tvForgetPwd, tvLogin;
    private CheckBox ckRemberPwd;
	/**
	 * Set only when the login button is tapped. putlogin saves mobile as LOGIN_MOBILE for every
	 * login type, so after a WeChat or QQ login it holds whatever was last typed, or "".
	 */
	private String mobile = "", pwd = "";
	private ClearEditText etMobile, etPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = Login_Activity.this;
		setContentView(R.layout.login);

		// ISLOGIN is "true" only after an earlier successful putlogin. The rest of onCreate still
		// runs after Start_Main is launched, so this screen stays beneath it on the back stack.
		if (PrefrenceUtils.getStringUser_("ISLOGIN", this).equals("true")) {
			Intent intent = new Intent(this, Start_Main.class);
			startActivity(intent);
		}

		getPermission();
		initView();

		// The WeChat auth code arrives through this broadcast. The receiver stays registered until
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCASTVAR_WINXINLGGIN");
		registerReceiver(receiver, filter);

	}

	private void getPermission() {
		// requestEach emits one Permission result for each of the four requested permissions.
		rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.RECORD_AUDIO,
				Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
			@Override
			public void accept(Permission permission) throws Exception {
				if (permission.granted) {
				} else if (permission.shouldShowRequestPermissionRationale) {
				} else {
				}
			}
		});

	}

	/**
	 * logintype is 0 for phone login, 1 for WeChat and 2 for QQ. It parses the response last
	 * stored by OnResponse, so it has to be called right after onResponseResult is set.
	 */
	private void putlogin(int logintype) {
		Log.d("weldevel", "login==" + onResponseResult);
		if (onResponseResult != null) {
			rsSUserInfoResultVO = DataPaser.json2Bean(onResponseResult, RsSUserVO.class);
			if (rsSUserInfoResultVO != null) {

				// "101" is the only code treated as success. Any other code goes to the else
				// branch at the end.
				if (rsSUserInfoResultVO.getCode().equals("101")) {

					PrefrenceUtils.saveUser("PTNADDUP", rsSUserInfoResultVO.getMap().getPTNADDUP(), mContext);
					PrefrenceUtils.saveUser("SERVICEPHONE", rsSUserInfoResultVO.getMap().getSERVICEPHONE(), mContext);


					PrefrenceUtils.saveUser("ISLOGIN", "true", mContext);
					PrefrenceUtils.saveUser("REALNAME", rsSUserInfoResultVO.getMap().getREALNAME(), mContext);
					PrefrenceUtils.saveUser("USERNAME", rsSUserInfoResultVO.getMap().getUSERNAME(), mContext);
					PrefrenceUtils.saveUser("SEX", rsSUserInfoResultVO.getMap().getSEX(), mContext);
					PrefrenceUtils.saveUser("BIRTHDATE", rsSUserInfoResultVO.getMap().getBIRTHDATE(), mContext);
					PrefrenceUtils.saveUser("EDUCATION", rsSUserInfoResultVO.getMap().getEDUCATION(), mContext);
					PrefrenceUtils.saveUser("JOB", rsSUserInfoResultVO.getMap().getJOB(), mContext);
					PrefrenceUtils.saveUser("SIGNATURE", rsSUserInfoResultVO.getMap().getSIGNATURE(), mContext);

					PrefrenceUtils.saveUser("ABOUT", rsSUserInfoResultVO.getMap().getABOUT(), mContext);
					PrefrenceUtils.saveUser("COMPANYNAME", rsSUserInfoResultVO.getMap().getCOMPANYNAME(), mContext);
					PrefrenceUtils.saveUser("COPYRIGHT", rsSUserInfoResultVO.getMap().getCOPYRIGHT(), mContext);
					PrefrenceUtils.saveUser("TELPHONE", rsSUserInfoResultVO.getMap().getTELPHONE(), mContext);


					// Only the first housing entry is read. "state" ends up as "1" when the list
					// is empty, "2" when that entry's STATE is "P", and "3" otherwise. In the "2"
					// case COMMUNITYID is cleared.
					if (rsSUserInfoResultVO.getData().size() == 0) {
						PrefrenceUtils.saveUser("state", "1", mContext);
					} else {

						if (rsSUserInfoResultVO.getData().get(0).getSTATE().equals("P")) {

							PrefrenceUtils.saveUser("state", "2", mContext);
							PrefrenceUtils.saveUser("COMMUNITYID", "", this);

						} else {

							RsHousing.Housing housing = rsSUserInfoResultVO.getData().get(0);

							// A null cell name is replaced by "". When the parts are strings,
							// community "A", block "B", a null cell name and unit "101" give
							// "AB101室".
							String housingName = housing.getCOMMUNITYNAME() + housing.getBLOCKNAME() +
									(housing.getCEllNAME() == null ? "" : housing.getCEllNAME()) + housing.getUNITNO() + "室";
							String housingByNo = housing.getCOMMUNITYID() + housing.getBLOCKNO() + (housing.getCELLNO() == null ? "" : housing.getCELLNO()) + housing.getUNITNO();

							PrefrenceUtils.saveUser("HOUSING", housingName, mContext);
							PrefrenceUtils.saveUser("HOUSINGBYNO", housingByNo, mContext);
							// Appending "" turns each value into a string, so a null getter result
							// is stored as the text "null".
							PrefrenceUtils.saveUser("BLOCKNO", housing.getBLOCKNO() + "", mContext);
							PrefrenceUtils.saveUser("OPERID", housing.getOPERID() + "", mContext);

							PrefrenceUtils.saveUser("UNITAREA", housing.getUNITAREA() + "", mContext);

							PrefrenceUtils.saveUser("UNITID", housing.getUNITID() + "", mContext);
							PrefrenceUtils.saveUser("BLOCKID", housing.getBLOCKID() + "", mContext);
							PrefrenceUtils.saveUser("COMMUNITYID", housing.getCOMMUNITYID() + "", mContext);

							PrefrenceUtils.saveUser("CELLID", housing.getCELLID() + "", mContext);
							PrefrenceUtils.saveUser("CELLNO", housing.getCELLNO() + "", mContext);
							PrefrenceUtils.saveUser("CELLNAME", housing.getCEllNAME() + "", mContext);

							PrefrenceUtils.saveUser("state", "3", mContext);

							// Built with the same formula as housingByNo, so CALLINFO and
							// HOUSINGBYNO hold equal values.
							String callinfo = housing.getCOMMUNITYID() + housing.getBLOCKNO() + (housing.getCELLNO() == null ? "" : housing.getCELLNO()) + housing.getUNITNO();
							PrefrenceUtils.saveUser("CALLINFO", callinfo, mContext);
							// LOGINTOKEN and OPENID are saved only in this bound-housing branch,
							// not when state is "1" or "2".
							PrefrenceUtils.saveUser("LOGINTOKEN", rsSUserInfoResultVO.getMap().getLOGINTOKEN() + "", mContext);
							PrefrenceUtils.saveUser("OPENID", rsSUserInfoResultVO.getMap().getOPENID() + "", mContext);
							sendBroadcast(new Intent("YZXLOGIIN"));
						}

					}


					// A phone login takes the number the user typed and the top-level rid. WeChat
					// and QQ logins take both from the response map instead.
					if (logintype == 0) {
						PrefrenceUtils.saveUser("MOBILE", mobile, mContext);
						PrefrenceUtils.saveUser("userId", "" + rsSUserInfoResultVO.getRid(), mContext);
					} else {
						PrefrenceUtils.saveUser("MOBILE", rsSUserInfoResultVO.getMap().getMOBILE(), mContext);
						PrefrenceUtils.saveUser("userId", "" + rsSUserInfoResultVO.getMap().getRID(), mContext);
					}

					PrefrenceUtils.saveUser("photo", rsSUserInfoResultVO.getMap().getHEADIMGURL() + "", mContext);
					Log.i("image", rsSUserInfoResultVO.getMap().getHEADIMGURL() + "");

					sendBroadcast(new Intent("JPush"));
					ToastUtil.showMessage(mContext, rsSUserInfoResultVO.getMsg());

					Util.dismissLoadDialog();

					// initView reads LOGIN_MOBILE and LOGIN_PWD back. A non-empty LOGIN_PWD
					// re-checks the remember box, so clearing it here turns that box off next
					// time.
					PrefrenceUtils.saveUser("LOGIN_MOBILE", mobile, mContext);

					if (ckRemberPwd.isChecked()){
                        PrefrenceUtils.saveUser("LOGIN_PWD", pwd, mContext);
                    }else {
                        PrefrenceUtils.saveUser("LOGIN_PWD", "", mContext);
                    }

					// Signs in to Tuya with country code "86" and the mobile as uid. Both
					// callbacks open Start_Main and finish this activity, so leaving the screen
					// waits for this call. Only onSuccess stores the homeId.
					TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", mobile, "123456", true, new IUidLoginCallback() {
						@Override
						public void onSuccess(User user, long homeId) {
							Log.d("weldevel","tuya loginSeccess homeId = "+homeId);
							PrefrenceUtils.saveUser("tuya_islogin","1",mContext);
							PrefrenceUtils.saveUser("tuya_homeId",String.valueOf(homeId),mContext);
							startActivity(new Intent(Login_Activity.this,Start_Main.class));
							finish();
						}

						@Override
						public void onError(String code, String error) {
							Log.d("weldevel","tuya loginFail homeId");
							PrefrenceUtils.saveUser("tuya_islogin","0",mContext);
							startActivity(new Intent(Login_Activity.this,Start_Main.class));
							finish();
						}
					});




				} else {
					// When the server rejects the login, a phone login just shows the message. A
					// WeChat or QQ login instead opens registration, passing the openId and
					// nickname collected earlier in the chain.
					if (logintype == 0) {

						ToastUtil.showMessage(mContext, rsSUserInfoResultVO.getMsg());
					} else {
						Intent intent = new Intent(this, WXRegister_Activity.class);
						intent.putExtra("OPENID", openId);
						intent.putExtra("USERNAME", userName);
						startActivity(intent);
					}
				}
			}
		}
	}


	private RsSUserVO rsSUserInfoResultVO;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}

	private void initView() {
		tvRegister = (TextView) findViewById(R.id.login_textView02);
		tvRegister.setOnClickListener(this);
		tvForgetPwd = (TextView) findViewById(R.id.login_textView03);
		tvForgetPwd.setOnClickListener(this);
		tvLogin = (TextView) findViewById(R.id.login_textView04);
		findViewById(R.id.wxlogin).setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		findViewById(R.id.qqlogin).setOnClickListener(this);

		etMobile = (ClearEditText) findViewById(R.id.login_editText1);
		etPwd = (ClearEditText) findViewById(R.id.login_editText2);

		etPwd.setFocusable(true);
		etPwd.setFocusableInTouchMode(true);
		etPwd.requestFocus();

		ckRemberPwd = (CheckBox) findViewById(R.id.ck_rember_pwd);

		findViewById(R.id.regis_back).setOnClickListener(this);
		// Prefills the fields from the values putlogin saved. setSelection then moves the cursor
		// to the end of any restored password.
		etMobile.setText(PrefrenceUtils.getStringUser_("LOGIN_MOBILE", this));
		String loginPwd = PrefrenceUtils.getStringUser_("LOGIN_PWD", this);
		if (!"".equals(loginPwd)) {
			ckRemberPwd.setChecked(true);
			etPwd.setText(loginPwd);
		}
		etPwd.setSelection(etPwd.getText().toString()
				.length());

		findViewById(R.id.user_deal).setOnClickListener(this);

	}





	/**
	 * Built in a field initializer with this as both context and listener. Each call passes a
	 * request code that OnResponse later switches on.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	/**
	 * Holds the last response body, overwritten by each OnResponse before dispatch. putlogin reads
	 * it instead of taking a parameter.
	 */
	private String onResponseResult = "";

	@SuppressWarnings("unused")
	@Override
	public void OnResponse(String respString, int what) {
		onResponseResult = respString;

		if (onResponseResult != null) {

			// The codes are 1 for phone login, 3 for the WeChat token, 4 for the WeChat profile, 5
			// for the WeChat server login and 6 for the QQ server login. Any other code is
			// ignored.
			switch (what) {
				case 1:

					putlogin(0);
					break;
				case 3:

					// openId is kept in a field because the code 5 request and the registration
					// fallback in putlogin both need it later.
					WxCodeVO wxCodeVO = DataPaser.json2Bean(respString, WxCodeVO.class);
					openId = wxCodeVO.getOpenid();

					String getUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + wxCodeVO.getAccess_token() + "&openid=" + wxCodeVO.getOpenid();
					c2BHttpRequest.getHttpResponse(getUserInfoUrl, 4);
					break;
				case 4:
					try {
						JSONObject jsonObject = new JSONObject(respString);
						// The nickname is both hashed into FKEY with the timestamp and sent as
						// NICKNAME, URL-encoded as UTF-8. If the JSON lacks a nickname, the catch
						// runs and no code 5 request is sent.
						userName = jsonObject.getString("nickname");
						String timestamp = System.currentTimeMillis() + "";
						String key = c2BHttpRequest.getKey(userName, timestamp);
						c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/wxlogin.do?OPENID=" + openId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp + "&NICKNAME=" + URLEncoder.encode(userName, "UTF-8"), 5);

					} catch (JSONException | UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				case 5:

					putlogin(1);
					break;

				// QQ login reaches this case from getUserInfo through the same wxlogin endpoint.
				case 6:
					putlogin(2);
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_textView02:
				setClass(mContext, MyRegister_Activity.class);
				break;
			case R.id.login_textView03:
				openActivity(ResetPwd_Activity.class);
				break;
			case R.id.login_textView04:

				// Both fields must be non-empty before login runs. Otherwise a short toast names
				// the empty field.
				mobile = etMobile.getText().toString();
				pwd = etPwd.getText().toString();

				if (mobile.equals("")) {
					ToastUtil.showMessage1(Login_Activity.this, "用户名不能为空！",
							300);
				} else if (pwd.equals("")) {
					ToastUtil.showMessage1(Login_Activity.this, "密码不能为空！",
							300);
				} else {
					login(mobile, pwd);
				}

				break;
			case R.id.wxlogin:
				Util.showLoadDialog(this, "微信登录中");

				// The authorization result comes back to this activity as the
				// BROADCASTVAR_WINXINLGGIN broadcast with a code extra, which the receiver passes
				// to getToken.
				final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
				iwxapi.registerApp("YOUR_WECHAT_APP_ID");
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				iwxapi.sendReq(req);

				break;
			case R.id.regis_back:
				finish();
				break;
			case R.id.user_deal:
				openActivity(UserDealWebActivity.class);
				break;

			case R.id.qqlogin:
				Util.showLoadDialog(this, "QQ登录中");

		}

	}

	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	/**
	 * FKEY is built from the mobile field, not the username parameter. The two are the same value
	 * when called from onClick.
	 */
	public void login(String username, String password) {
		Log.d("weldevel", "userName=" + username);
		Log.d("weldevel", "userName=" + username);
		showProgressDialog(mContext, "请稍候,正在登录.....");

		RequestParams params = new RequestParams();

		String timestamp = System.currentTimeMillis() + "";
		params.addBodyParameter("FKEY", c2BHttpRequest.getKey("" + mobile, timestamp));
		params.addBodyParameter("TIMESTAMP", timestamp);
		params.addBodyParameter("MOBILE", username);
		params.addBodyParameter("PASSWORD", password);
		params.addBodyParameter("PLATFORM", "0");
		params.addBodyParameter("IP_ADD", getHostIp());

		c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/login.do", params, 1);

	}


	private String getHostIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface networkInterface = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
		}
		return "0.0.0.0";
	}


	/* QQ授权登录 */
	private static final String APPID = "YOUR_QQ_APP_ID";
	private Tencent mTencent;
	UserInfo mInfo;
	/**
	 * Shared by the WeChat and QQ chains. Each flow overwrites these fields, and putlogin reads
	 * them when the server asks for registration.
	 */
	private String openId;
	private String userName;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * onComplete has to set the token through initOpenIdAndToken before getUserInfo runs, because
	 * getUserInfo reads the token back from mTencent.
	 */
	private class QQLoginListener implements IUiListener {

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onComplete(Object response) {
			initOpenIdAndToken(response);
			getUserInfo();
		}

		@Override
		public void onCancel() {

		}

	}

	/**
	 * Expects openid, access_token and expires_in in the response. If a key is missing,
	 * JSONException is caught and the later fields are left unset on mTencent.
	 */
	private void initOpenIdAndToken(Object response) {
		JSONObject jb = (JSONObject) response;
		try {
			openId = jb.getString("openid");
			String accessToken = jb.getString("access_token");
			String expires = jb.getString("expires_in");
			mTencent.setOpenId(openId);
			mTencent.setAccessToken(accessToken, expires);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 获取用户信息
	private void getUserInfo() {
		// Uses the token stored by initOpenIdAndToken. The profile nickname is then sent to the
		// server with request code 6, so putlogin runs with logintype 2.
		QQToken qqToken = mTencent.getQQToken();
		mInfo = new UserInfo(this, qqToken);
		mInfo.getUserInfo(new IUiListener() {
			@Override
			public void onComplete(Object response) {
				JSONObject jb = (JSONObject) response;
				try {
					Log.e("1234", jb.getString("nickname"));
					Log.e("1234", jb.getString("figureurl_qq_2"));
					userName = jb.getString("nickname");
					String timestamp = System.currentTimeMillis() + "";
					String key = c2BHttpRequest.getKey(userName, timestamp);
					c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/wxlogin.do?OPENID=" + mTencent.getOpenId() + "&FKEY=" + key + "&TIMESTAMP=" + timestamp + "&NICKNAME=" + URLEncoder.encode(userName, "UTF-8"), 6);


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(UiError e) {

			}

			@Override
			public void onCancel() {

			}
		});
	}


	/**
	 * Exchanges the one-time WeChat code for an access token and openid. The reply returns to
	 * OnResponse as code 3.
	 */
	private void getToken(String code) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
		c2BHttpRequest.getHttpResponse(url, 3);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("BROADCASTVAR_WINXINLGGIN")) {
				String code = intent.getStringExtra("code");
				// A missing or empty code is ignored, so no token request is sent.
				if (code != null && !code.equals("")) {

					getToken(code + "");

				}
			}
		}
	};

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}
}
