/*
 * Receives WeChat login callbacks. onCreate or onNewIntent hands the incoming intent to the SDK,
 * which calls back onReq or onResp on this activity. A successful SendAuth response is rebroadcast
 * as a plain action carrying the auth code. The activity finishes after every request or response,
 * so it never stays on screen.
 */
package com.weldevel.mjsq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调：把授权得到的 code 广播给登录页 ("BROADCASTVAR_WINXINLGGIN"，extra "code")
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // handleIntent returns false when the SDK cannot parse the intent; the activity then
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means success, so cancelled or failed logins broadcast nothing and listeners
        // only ever receive a code.
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            Intent intent = new Intent("BROADCASTVAR_WINXINLGGIN");
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
        finish();
    }
}
