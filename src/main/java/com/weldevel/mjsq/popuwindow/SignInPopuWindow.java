/*
 * A centred dialog that queries the user's coupon on opening and claims it on a button tap. On
 * create it reads the community id and user id from preferences and sends request 1. OnResponse
 * then fills the status and rule texts and stores the first coupon's id in couponId. The sign
 * button sends request 2 with that stored id. Its response shows the server message and closes the
 * dialog. Both requests report through the same HttpListener callback and are told apart only by
 * reqId.
 */
package com.weldevel.mjsq.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.CouponVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.List;

@SuppressLint("NewApi")
public class SignInPopuWindow extends Dialog implements View.OnClickListener, HttpListener {

    private Activity mContext;
    private C2BHttpRequest c2BHttpRequest;
    private TextView rule_text;
    private TextView signCuccessTv;
    //优惠券id
    private int couponId;

    /**
     * Read once in initView and reused by the claim request in onClick.
     */
    private String userId;

    public SignInPopuWindow(Activity context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_sign_fruit);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the display, e.g. a 1080-pixel-wide display gives 864; height follows
        // the content.
        lp.width = (int) (mContext.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        // Created before initView, because initView sends the first request through it.
        c2BHttpRequest = new C2BHttpRequest(mContext, this);

        initView();
    }

    private void initView() {
        findViewById(R.id.id_fruit_sign).setOnClickListener(this);
        signCuccessTv = (TextView) findViewById(R.id.sign_cuccess);
        rule_text = (TextView) findViewById(R.id.rule_text);
        findViewById(R.id.finish_dg).setOnClickListener(this);

        String comid = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);

        userId = PrefrenceUtils.getStringUser("userId", mContext);
        //查询优惠券
        c2BHttpRequest.getHttpResponse("http://203.0.113.1:8080/hxcloud/appShop/couponList?communityId=" + comid + "&flag=1&userId=" + userId, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends whatever couponId the last successful query stored; if no coupon has arrived
            // yet, it is still 0.
            case R.id.id_fruit_sign:
                //领取优惠券
                c2BHttpRequest.getHttpResponse("http://203.0.113.1:8080/hxcloud/appShop/saveCouponToUser?couponId=" + couponId + "&userId=" + userId, 2);
                break;
            case R.id.finish_dg:
                dismiss();
                break;
        }
    }


    @Override
    public void OnResponse(String responseInfo, int reqId) {
        // reqId 1 is the coupon query and 2 is the claim; both are set where the requests are
        // sent.
        switch (reqId) {
            case 1:
                Log.d("weldevel", "查询优惠券11==" + responseInfo + " reqId=" + reqId);
                if (!TextUtils.isEmpty(responseInfo)) {
                    CouponVo couponVo = DataPaser.json2Bean(responseInfo, CouponVo.class);
                    // If parsing yields null, the dialog texts stay as the layout set them.
                    if (couponVo == null) break;
                    String code = couponVo.getCode();
                    // Only code "101" counts as success; any other code, null included, goes to
                    // the already-signed branch and shows the server's msg.
                    if (code != null && code.equals("101")) {//查询成功
                        signCuccessTv.setText("签到成功,快去使用吧");

                        if (couponVo != null) {
                            List<CouponVo.Coupon> datas = couponVo.getData();
                            // Only the first coupon in the list is used. Its remark replaces the
                            // rule text only when it is not empty.
                            if (datas != null && datas.size()>0) {
                                CouponVo.Coupon coupon = datas.get(0);
                                String remark = coupon.getRemark();
                                couponId = coupon.getId();
                                if (!TextUtils.isEmpty(remark)) {
                                    rule_text.setText(remark);
                                }
                            }


                        }
                    } else {//已签到
                        signCuccessTv.setText("您已签到");
                        ToastUtil.showMessage(mContext, couponVo.getMsg());
                        rule_text.setText(couponVo.getMsg());
                    }
                }
                break;
            case 2://领取
                Log.d("weldevel", "领取优惠券11==" + responseInfo + " reqId=" + reqId);
                // The body is parsed without an emptiness check; if parsing yields null, no toast
                // is shown and the dialog stays open.
                BaseModel baseModel = DataPaser.json2Bean(responseInfo, BaseModel.class);
                if (baseModel != null) {
                    ToastUtil.showMessage(mContext, baseModel.getMsg());
                    //签到领取成功  关闭popuwindow
                    dismiss();
                }
                break;
        }
    }
}
