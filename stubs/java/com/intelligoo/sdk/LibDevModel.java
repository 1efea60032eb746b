/*
 * Stand-in for the intelligoo BLE door-lock SDK (LibDevModel: a lock's key data and the static lock
 * operations). No radio is used. The locks "in range" are the ones the run sets with
 * putDeviceInRange(serial, rssi) or the system property "intelligoo.devices"; each lock keeps its settings and its number of openings in memory.
 * openDoor answers 0 for a lock in range and 48 (the SDK's timeout code) otherwise; getDeviceConfig and
 * configWifi keep and return each lock's settings under the SDK's Bundle keys. Callbacks come on the
 * main thread, a moment after the call, as the real SDK answers asynchronously.
 */
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LibDevModel {

    public static final String OPEN_DELAY = "com.intelligoo.sdk.ConstantsUtils.OPEN_DELAY";
    public static final String CONTROL = "com.intelligoo.sdk.ConstantsUtils.CONTROL";
    public static final String REG_CARDS_NUMS = "com.intelligoo.sdk.ConstantsUtils.REG_CARDS_NUMS";
    public static final String DEV_VERSION = "com.intelligoo.sdk.ConstantsUtils.DEV_VERSION";
    public static final String MAX_CONTAINER = "com.intelligoo.sdk.ConstantsUtils.MAX_CONTAINER";
    public static final String IP_ADDRESS = "com.intelligoo.sdk.ConstantsUtils.IP_ADDRESS";
    public static final String PORT = "com.intelligoo.sdk.ConstantsUtils.PORT";
    public static final String AP_NAME = "com.intelligoo.sdk.ConstantsUtils.AP_NAME";
    public static final String AP_PASSWORD = "com.intelligoo.sdk.ConstantsUtils.AP_PASSWORD";

    /** Result codes of the SDK. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_TIMEOUT = 48;
    public static final int RESULT_NO_CARD = -1;
    public static final int RESULT_BUSY = -107;

    /** How long a lock takes to answer, in ms. */
    static final long ANSWER_DELAY = 200;

    public String devSn;
    public int devType;
    public String devMac;
    public String eKey;
    public String startDate;
    public String endDate;
    public int openType;
    public int privilege;
    public int useCount;
    public int verified;
    public String cardno;

    // serial (upper case) -> signal strength, in the order the run put them
    private static final Map<String, Integer> inRange = new LinkedHashMap<String, Integer>();
    // serial as the run wrote it
    private static final Map<String, String> serials = new HashMap<String, String>();
    private static final Map<String, Bundle> settings = new HashMap<String, Bundle>();
    private static final Map<String, Integer> openings = new HashMap<String, Integer>();
    private static final Set<String> opening = new HashSet<String>();

    // a run may also name the locks in range in the system property "intelligoo.devices",
    // e.g. "SN0001:-60,SN0002:-80"
    static {
        String prop = System.getProperty("intelligoo.devices", "");
        for (String one : prop.split(",")) {
            String[] parts = one.trim().split(":");
            if (parts.length == 2 && parts[0].length() > 0) {
                try {
                    inRange.put(key(parts[0]), Integer.parseInt(parts[1].trim()));
                    serials.put(key(parts[0]), parts[0]);
                } catch (NumberFormatException e) {
                    // skipped
                }
            }
        }
    }

    public LibDevModel() {
    }

    // ---- what the run sets: the locks around the phone ----

    /** Puts a lock in range with the given signal strength (dBm, e.g. -60). */
    public static void putDeviceInRange(String devSn, int rssi) {
        synchronized (inRange) {
            inRange.put(key(devSn), rssi);
            serials.put(key(devSn), devSn);
        }
        AutoOpenService.deviceSeen();
    }

    /** Forgets every lock (none in range, default settings, no openings) and ends the background mode. */
    public static void reset() {
        synchronized (inRange) {
            inRange.clear();
            serials.clear();
            settings.clear();
            openings.clear();
            opening.clear();
        }
        AutoOpenService.stopBackgroudMode();
    }

    /** A copy of the lock's settings (the same Bundle getDeviceConfig answers with). */
    public static Bundle deviceSettings(String devSn) {
        synchronized (inRange) {
            return new Bundle(settingsOf(devSn));
        }
    }

    /** How many times the lock has opened. */
    public static int openCount(String devSn) {
        synchronized (inRange) {
            Integer n = openings.get(key(devSn));
            return n == null ? 0 : n;
        }
    }

    /** The locks in range: serial as the run wrote it -> signal strength. */
    static Map<String, Integer> devicesInRange() {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        synchronized (inRange) {
            for (Map.Entry<String, Integer> e : inRange.entrySet()) {
                map.put(serials.get(e.getKey()), e.getValue());
            }
        }
        return map;
    }

    // ---- SDK operations ----

    public static int openDoor(Context context, LibDevModel dev, final LibInterface.ManagerCallback callback) {
        if (dev == null || TextUtils.isEmpty(dev.devSn)) {
            return RESULT_NO_CARD;
        }
        final String sn = key(dev.devSn);
        if (TextUtils.isEmpty(dev.cardno)) {
            answer(callback, RESULT_NO_CARD, new Bundle());
            return 0;
        }
        synchronized (inRange) {
            if (opening.contains(sn)) {
                return RESULT_BUSY;
            }
            opening.add(sn);
        }
        main().postDelayed(new Runnable() {
            @Override
            public void run() {
                int result;
                synchronized (inRange) {
                    opening.remove(sn);
                    if (inRange.containsKey(sn)) {
                        Integer n = openings.get(sn);
                        openings.put(sn, n == null ? 1 : n + 1);
                        result = RESULT_OK;
                    } else {
                        result = RESULT_TIMEOUT;
                    }
                }
                if (callback != null) {
                    callback.setResult(result, new Bundle());
                }
            }
        }, ANSWER_DELAY);
        return 0;
    }

    public static int getDeviceConfig(Context context, LibDevModel dev, LibInterface.ManagerCallback callback) {
        if (dev == null || TextUtils.isEmpty(dev.devSn)) {
            return RESULT_NO_CARD;
        }
        synchronized (inRange) {
            if (inRange.containsKey(key(dev.devSn))) {
                answer(callback, RESULT_OK, new Bundle(settingsOf(dev.devSn)));
            } else {
                answer(callback, RESULT_TIMEOUT, new Bundle());
            }
        }
        return 0;
    }

    public static int configWifi(Context context, LibDevModel dev, Bundle config, LibInterface.ManagerCallback callback) {
        if (dev == null || TextUtils.isEmpty(dev.devSn)) {
            return RESULT_NO_CARD;
        }
        synchronized (inRange) {
            if (inRange.containsKey(key(dev.devSn))) {
                Bundle kept = settingsOf(dev.devSn);
                if (config != null) {
                    kept.putString(IP_ADDRESS, config.getString(IP_ADDRESS));
                    kept.putInt(PORT, config.getInt(PORT));
                    kept.putString(AP_NAME, config.getString(AP_NAME));
                    kept.putString(AP_PASSWORD, config.getString(AP_PASSWORD));
                }
                answer(callback, RESULT_OK, new Bundle(kept));
            } else {
                answer(callback, RESULT_TIMEOUT, new Bundle());
            }
        }
        return 0;
    }

    /**
     * Reports each lock in range at once, then all of them when timeoutMs has passed. Answers 0 (started).
     */
    public static int scanDevice(Context context, boolean stopOnFirst, int timeoutMs, final ScanCallback callback) {
        if (callback == null) {
            return -1;
        }
        final Map<String, Integer> seen = devicesInRange();
        main().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, Integer> e : seen.entrySet()) {
                    callback.onScanResultAtOnce(e.getKey(), e.getValue());
                }
            }
        }, ANSWER_DELAY);
        main().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onScanResult(new ArrayList<String>(seen.keySet()), new ArrayList<Integer>(seen.values()));
            }
        }, Math.max(timeoutMs, ANSWER_DELAY));
        return 0;
    }

    private static void answer(final LibInterface.ManagerCallback callback, final int result, final Bundle bundle) {
        if (callback == null) {
            return;
        }
        main().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.setResult(result, bundle);
            }
        }, ANSWER_DELAY);
    }

    // the lock's settings, made with the factory values on first use
    private static Bundle settingsOf(String devSn) {
        Bundle b = settings.get(key(devSn));
        if (b == null) {
            b = new Bundle();
            b.putInt(OPEN_DELAY, 3);
            b.putInt(CONTROL, 1);
            b.putInt(REG_CARDS_NUMS, 0);
            b.putInt(DEV_VERSION, 1);
            b.putInt(MAX_CONTAINER, 1000);
            settings.put(key(devSn), b);
        }
        return b;
    }

    private static String key(String devSn) {
        return devSn == null ? "" : devSn.toUpperCase();
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
