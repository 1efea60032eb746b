/*
 * Stand-in for the intelligoo BLE door-lock SDK: the service that scans in the background for automatic
 * opening. No radio is used: the background scan reports the locks the run puts in range
 * (LibDevModel.putDeviceInRange), once when the mode starts and again each time a lock comes in range,
 * until the service is destroyed.
 */
package com.intelligoo.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AutoOpenService extends Service {

    private static ScanCallBackSort callback;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBackgroudMode();
    }

    static synchronized void stopBackgroudMode() {
        callback = null;
    }

    public static void startBackgroudMode(Context context, ScanCallBackSort scanCallBack) {
        synchronized (AutoOpenService.class) {
            callback = scanCallBack;
        }
        deviceSeen();
    }

    /** One background scan: reports the locks in range to the running background mode. */
    static void deviceSeen() {
        main().postDelayed(new Runnable() {
            @Override
            public void run() {
                ScanCallBackSort cb;
                synchronized (AutoOpenService.class) {
                    cb = callback;
                }
                if (cb == null) {
                    return;
                }
                ArrayList<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
                for (Map.Entry<String, Integer> e : LibDevModel.devicesInRange().entrySet()) {
                    Map<String, Integer> one = new HashMap<String, Integer>();
                    one.put(e.getKey(), e.getValue());
                    list.add(one);
                    cb.onScanResultAtOnce(e.getKey(), e.getValue());
                }
                cb.onScanResult(list);
            }
        }, LibDevModel.ANSWER_DELAY);
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
