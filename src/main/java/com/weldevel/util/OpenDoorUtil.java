/*
 * Opens doors by sending a pass-through message over UCSManager and watching for a reply.
 * sendtransopendoor stores the target mac and an application context in static fields, then sends.
 * transListener sets the static isOpenDoorSuccess flag and shows a toast when a reply ending in
 * /openDoorSuccess comes from that same mac. YzxLoginReceiver connects with the saved LOGINTOKEN
 * and installs the same listener. The flag is only ever set to true here, so it has to be cleared
 * before each new attempt.
 */
package com.weldevel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;

/**
 * 通过云平台透传消息开门：门口机收到 "用户id/openDoor" 后回复 "用户id/openDoorSuccess"，
 * 收到回复时 isOpenDoorSuccess 置为 true（钥匙弹框据此决定是否再走服务器开门）
 */
public class OpenDoorUtil {

    public static final String ACTION_YZX_LOGIN = "YZXLOGIIN";

    public static boolean isOpenDoorSuccess = false;

    private static Context appContext;
    /**
     * Only replies from this id count, and the comparison ignores case.
     */
    private static String waitMac = "";

    /**
     * 给门口机（mac 不带冒号）发开门透传消息
     */
    public static void sendtransopendoor(Context context, String mac, String text) {
        appContext = context.getApplicationContext();
        waitMac = mac;
        // The listener is reinstalled on every send, so it is in place even if the login receiver
        // has not run.
        UCSManager.setOnRecvTransUCSListener(transListener);
        boolean sent = UCSManager.sendTransData(mac, text);
        Log.d("weldevel", "sendtransopendoor " + mac + " " + text + " sent=" + sent);
    }

    private static final OnRecvTransUCSListener transListener = new OnRecvTransUCSListener() {
        @Override
        public void onRecvTranslate(String fromId, String data) {
            Log.d("weldevel", "onRecvTranslate " + fromId + " " + data);
            if (data != null && data.endsWith("/openDoorSuccess") && fromId != null && fromId.equalsIgnoreCase(waitMac)) {
                isOpenDoorSuccess = true;
                if (appContext != null) {
                    Toast.makeText(appContext, "开门成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 登录云平台（登录或推送后发出的 "YZXLOGIIN" 广播），用登录时保存的 LOGINTOKEN
     */
    public static class YzxLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String loginToken = PrefrenceUtils.getStringUser_("LOGINTOKEN", context);
            // Without a saved token nothing connects.
            if (!TextUtils.isEmpty(loginToken)) {
                UCSManager.setOnRecvTransUCSListener(transListener);
                UCSManager.connect(loginToken, new ILoginListener() {
                    @Override
                    public void onLogin(UcsReason reason) {
                        Log.d("weldevel", "yzx login " + reason.getReason());
                    }
                });
            }
        }
    }
}
