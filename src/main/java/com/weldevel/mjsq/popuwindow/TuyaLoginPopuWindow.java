/*
 * A dialog that verifies a phone number through the Tuya home SDK. It fills the number field from
 * the saved MOBILE preference. The verify button starts a 60-second TimeCount and disables itself,
 * then asks the SDK to send a code with the fixed country code 86. Submit binds the number and
 * code through the SDK. A success, or an already-bound error, stores "tuya_mobile_verify" as "1"
 * and closes the dialog. The TimeCount inner class shares ctv_verify with the dialog; it updates
 * the label each second and re-enables the button when it ends.
 */
package com.weldevel.mjsq.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.listener.YunListner;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.widget.ClearEditText;

/**
 * 涂鸦登录
 */
@SuppressLint("NewApi")
public class TuyaLoginPopuWindow extends Dialog implements View.OnClickListener {

    private Context mContext;

    //再次获取验证码
    private TextView ctv_verify;

    //60s 倒计时
    private TimeCount time;

    private TextView cancleCode;

    //手机号码
    ClearEditText regis_putphone;

    //验证码
    ClearEditText et_verification_code;

    YunListner.IVerifyMobile iVerifyMobile;

    /**
     * Starts as the saved number and is replaced by the field's text on submit.
     */
    private String mobile;

    /**
     * The context must be an Activity, since onCreate casts it to read the display width.
     */
    public TuyaLoginPopuWindow(Context context, YunListner.IVerifyMobile iVerifyMobile) {
        super(context);
        this.mContext = context;
        this.iVerifyMobile = iVerifyMobile;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_tuya_login);
        // Outside touches do not close this dialog; cancle_code or a completed bind does.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the display width; height wraps the content.
        lp.width = (int) (((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);

        initView();
    }

    private void initView() {
        regis_putphone = (ClearEditText) findViewById(R.id.regis_putphone);

        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        ctv_verify.setOnClickListener(this);

        et_verification_code = (ClearEditText) findViewById(R.id.et_verification_code);
        findViewById(R.id.finish_dg).setOnClickListener(this);
        findViewById(R.id.submit_code).setOnClickListener(this);
        // Read with getStringUser_, unlike the other preference reads, and put into the phone
        // field so the user can edit it.
        mobile = PrefrenceUtils.getStringUser_("MOBILE", mContext);
        regis_putphone.setText(mobile);
        cancleCode = (TextView) findViewById(R.id.cancle_code);
        cancleCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_code://取消验证码
                dismiss();
                break;
            case R.id.ctv_verify://重新计时
                // Only checks that the field is not empty; any format problem comes back through
                // the SDK's onError as a toast.
                if (regis_putphone.getText().toString().length() > 0) {

                    // 60 000 ms in total with 1 000 ms ticks. The button is unclickable until
                    // onFinish, so a second timer cannot start while one runs.
                    time = new TimeCount(60 * 1000, 1 * 1000);
                    time.start();
                    ctv_verify.setClickable(false);
                    // The countdown is already running and continues whether the SDK then reports
                    // success or error.
                    TuyaHomeSdk.getUserInstance().getValidateCode("86", regis_putphone.getText().toString(), new IValidateCallback() {

                        @Override
                        public void onSuccess() {
                            Log.d("weldevel1", "获取手机验证码成功");
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.d("weldevel1", "获取手机验证码失败");
                            ToastUtil.showMessage(mContext, error);
                        }
                    });
                } else {
                    ToastUtil.showMessage(mContext, "请输入手机号");
                }
                break;
            case R.id.submit_code://提交验证
                String code = et_verification_code.getText().toString();
                mobile = regis_putphone.getText().toString();
                // Both the number and the code must be non-empty before the bind request is sent.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage(mContext, "请输入完整信息");
                    return;
                }
                TuyaHomeSdk.getUserInstance().bindMobile("86", mobile, code, new IResultCallback() {

                    @Override
                    public void onSuccess() {
                        Log.d("weldevel1", "手机号绑定成功");
                        ToastUtil.showMessage(mContext, "验证成功");
                        // Stores the flag string "1" under "tuya_mobile_verify" before closing.
                        PrefrenceUtils.saveUser("tuya_mobile_verify", "1", mContext);

                        dismiss();
                    }


                    @Override
                    public void onError(String code, String error) {
                        Log.d("weldevel1", "error:" + code + "  msg:" + error);
                        // USER_ALREADY_BIND is handled like success, with the same toast, flag and
                        // dismissal; other codes only show the SDK's error text.
                        if (code.equals("USER_ALREADY_BIND")) {//手机号已绑定
                            ToastUtil.showMessage(mContext, "验证成功");
                            PrefrenceUtils.saveUser("tuya_mobile_verify", "1", mContext);
                            dismiss();
                        } else {//手机号绑定失败
                            ToastUtil.showMessage(mContext, error);
                        }
                    }
                });
                break;


        }

    }


    /**
     * A non-static inner class, so its callbacks reach the dialog's ctv_verify field directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        @SuppressLint({"ResourceAsColor", "NewApi"})
        public void onFinish() {// 计时完毕时触发
            // Re-enables the button that was disabled when the countdown started.
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Example: with 59 400 ms left, integer division gives 59 and the label reads "59秒".
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
