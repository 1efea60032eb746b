/*
 * Stand-in for the yzx VoIP cloud SDK (the TCP connection manager). connect keeps a connection state in
 * memory (connected when the token is non-empty); transparent messages go to the far end stand-ins in
 * CloudPeers, and their answers come back to the registered listener on the main thread. No network.
 */
package com.yzxtcp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;

public class UCSManager {

    /** How long the cloud takes to deliver an answer, in ms. */
    static final long DELAY = 300;

    private static boolean connected = false;
    private static String token = "";
    private static OnRecvTransUCSListener transListener;

    public static void connect(final String loginToken, final ILoginListener listener) {
        final UcsReason reason;
        synchronized (UCSManager.class) {
            if (TextUtils.isEmpty(loginToken)) {
                connected = false;
                reason = new UcsReason(300207, "token为空");
            } else {
                connected = true;
                token = loginToken;
                reason = new UcsReason(0, "登录成功");
            }
        }
        if (listener != null) {
            main().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onLogin(reason);
                }
            }, DELAY);
        }
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    public static synchronized void disconnect() {
        connected = false;
        token = "";
    }

    public static synchronized void setOnRecvTransUCSListener(OnRecvTransUCSListener listener) {
        transListener = listener;
    }

    /** Sends a transparent message to targetId; false when not connected. */
    public static boolean sendTransData(final String targetId, String data) {
        final String reply;
        synchronized (UCSManager.class) {
            if (!connected) {
                return false;
            }
            reply = CloudPeers.receiveTrans(token, targetId, data);
        }
        if (reply != null) {
            main().postDelayed(new Runnable() {
                @Override
                public void run() {
                    OnRecvTransUCSListener l;
                    synchronized (UCSManager.class) {
                        l = transListener;
                    }
                    if (l != null) {
                        l.onRecvTranslate(targetId, reply);
                    }
                }
            }, DELAY);
        }
        return true;
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
