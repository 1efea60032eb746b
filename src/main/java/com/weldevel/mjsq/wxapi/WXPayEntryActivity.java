/*
 * Receives WeChat payment results and forwards them inside the app. The SDK parses the launch
 * intent and calls onResp, which rebroadcasts the errCode of any PayResp under
 * PayActivity.PAYWINXIN and then finishes. onNewIntent repeats the same handling when the activity
 * is reused, and requests are ignored.
 */
package com.weldevel.mjsq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldevel.mjsq.PayActivity;
import com.weldevel.mjsq.pay.weixin.Constants;

/**
 * 微信支付结果回调：把 errCode (0 成功 / -1 错误 / -2 取消) 广播给支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // The return value is not checked, so the activity finishes only from onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            Intent intent = new Intent(PayActivity.PAYWINXIN);
            // setPackage limits delivery to this app, and the PAYPERMISSION argument limits it
            // further to receivers that hold that permission.
            intent.setPackage(getPackageName());
            intent.putExtra("errCode", resp.errCode);
            sendBroadcast(intent, PayActivity.PAYPERMISSION);
        }
        finish();
    }
}
