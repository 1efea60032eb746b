/* Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi). There is no WeChat app here and no
   outside call is made: sendReq declines every request (returns false, as the SDK does when WeChat is missing), so
   sign-in hands back no account. A pay request (PayReq) is answered as WeChat does, by starting the app's
   <package>.wxapi.WXPayEntryActivity with a PayResp whose errCode is -2 (the user cancelled: unpaid) unless a test's
   own call to setNextPayErrCode set another answer (e.g. 0, paid) for that one request. handleIntent reads an answer the way the SDK does, from the entry activity's
   intent extras (_wxapi_command_type 1 = SendAuth.Resp with _wxapi_sendauth_resp_token / _state, 5 = PayResp with
   _wxapi_payresp_prepayid; _wxapi_baseresp_errcode, _wxapi_baseresp_errstr), and passes it to the handler. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";

    private static Integer nextPayErrCode;

    /** For tests: the errCode the next pay request answers with (once); afterwards it answers -2 (unpaid) again. */
    public static synchronized void setNextPayErrCode(int errCode) {
        nextPayErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored here; the WeChat SDK binds the handle to appId.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof PayReq) {
                int errCode;
                synchronized (WXAPIFactory.class) {
                    errCode = nextPayErrCode != null ? nextPayErrCode : -2;
                    nextPayErrCode = null;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode)
                        .putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
                if (!(context instanceof android.app.Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }
            Log.i(TAG, "WeChat is not available here; request type " + (req == null ? -1 : req.getType()) + " declined");
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra("_wxapi_command_type", 0)) {
                case 1:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                    resp = auth;
                    break;
                case 5:
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                    resp = pay;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
            resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
            handler.onResp(resp);
            return true;
        }
    }
}
