/*
 * Places a payment order with the backend, then hands the reply to the chosen payment SDK. The
 * constructor sends the order request at once with this object as listener; getOrderUrl picks the
 * endpoint from the scene index and the method. OnResponse parses the reply and, on code 101,
 * dispatches by selectIndex to weixinPay, unionPay or aliPay. The static isWallet flag is shared
 * with other screens and is overwritten by each new instance.
 */
package com.weldevel.mjsq.pay.weixin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.util.DataPaser;

import java.util.Map;

/**
 * 支付：先按支付场景(index)和支付方式(selectIndex: 0 支付宝 / 1 微信 / 2 云闪付)向后台下单，
 * 再把订单交给对应的支付SDK。
 * 支付宝结果以 what=0 的消息发给 handler；微信结果由 wxapi.WXPayEntryActivity 广播给 PayActivity；
 * 云闪付结果回到发起页面的 onActivityResult。
 */
public class WxPay implements HttpListener {

    /** 本次是否为微信钱包充值（PayActivity 收到微信支付成功后据此调用 addWallet.do） */
    public static boolean isWallet;

    public static final int SDK_PAY_FLAG = 0;

    private Activity activity;
    private int index;
    private int selectIndex;
    private Handler handler;

    public WxPay(Activity activity, RequestParams params, int index, int selectIndex, Handler handler) {
        this.activity = activity;
        this.index = index;
        this.selectIndex = selectIndex;
        this.handler = handler;
        // True only for scene 4 paid by WeChat; any other combination resets it to false, so only
        // the latest payment counts.
        isWallet = index == 4 && selectIndex == 1;
        C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(activity, this);
        c2BHttpRequest.postHttpResponse(getOrderUrl(), params, 1);
    }

    /**
     * 下单接口：超市订单统一走 appOrder/pay，其余按支付方式和场景区分
     */
    private String getOrderUrl() {
        // Scene 7 uses one endpoint whatever the method. For example, index 3 with WeChat gives
        // ADDORDER, index 3 with Alipay gives EAPPPZHIFUBAOAY, and index 5 with Alipay falls
        // through to EAPPZHIFUBOAPAY; any selectIndex other than 1 or 2 is treated as Alipay.
        if (index == 7) {
            return Http.ORDER_PAY;
        }
        switch (selectIndex) {
            case 1://微信
                if (index == 4) {
                    return Http.ADD_WALLET_WX;
                } else if (index == 3) {
                    return Http.ADDORDER;
                }
                return Http.EAPPWINXINPAY;
            case 2://云闪付
                return Http.WELDEVEL_PAY;
            default://支付宝
                if (index == 3) {
                    return Http.EAPPPZHIFUBAOAY;
                }
                return Http.EAPPZHIFUBOAPAY;
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        // A null bean means the reply could not be parsed, and any code other than "101" shows the
        // server's message and stops, so in both cases no SDK is started.
        PayOrder order = DataPaser.json2Bean(result, PayOrder.class);
        if (order == null) {
            ToastUtil.showMessage(activity, "获取支付订单失败");
            return;
        }
        if (!"101".equals(order.code)) {
            ToastUtil.showMessage(activity, order.msg);
            return;
        }
        switch (selectIndex) {
            case 1:
                weixinPay(order);
                break;
            case 2:
                unionPay(order);
                break;
            default:
                aliPay(order);
                break;
        }
    }

    private void weixinPay(PayOrder order) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        PayReq req = new PayReq();
        // Each prepay field falls back when the backend omits it: appId to the built-in app id,
        // prepayId to rid, and package to "Sign=WXPay"; partnerId, nonce, timestamp and sign are
        // passed on as received.
        req.appId = order.appid != null ? order.appid : Constants.APP_ID;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid != null ? order.prepayid : order.rid;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.packageValue = order.packageValue != null ? order.packageValue : "Sign=WXPay";
        req.sign = order.sign;
        api.sendReq(req);
    }

    private void aliPay(PayOrder order) {
        final String orderInfo = order.orderInfo != null ? order.orderInfo : order.rid;
        // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread; the
        // result map reaches the handler as what=SDK_PAY_FLAG with the raw map in obj.
        new Thread() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void unionPay(PayOrder order) {
        String tn = order.tn != null ? order.tn : order.rid;
        // "00" 正式环境
        UPPayAssistEx.startPay(activity, null, null, tn, "00");
    }

    /**
     * 下单接口的返回：微信预支付参数、支付宝订单串、云闪付交易流水号(tn)；没有时用 rid
     */
    public static class PayOrder {
        String code;
        String msg;
        String rid;
        String appid;
        String partnerid;
        String prepayid;
        String noncestr;
        String timestamp;
        @SerializedName("package")
        String packageValue;
        String sign;
        String orderInfo;
        String tn;
    }
}
