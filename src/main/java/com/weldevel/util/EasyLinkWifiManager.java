/*
 * Reports the SSID of the current Wi-Fi connection, returning an empty string in every case where
 * no usable name is available.
 */
package com.weldevel.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前连接的 WIFI 信息，给设备配网时预填 WIFI 名称
 */
public class EasyLinkWifiManager {

    private WifiManager wifiManager;

    public EasyLinkWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前 WIFI 的名称（去掉引号），没有连接 WIFI 时返回 ""
     */
    public String getCurrentSSID() {
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // Connection info wraps UTF-8 names in double quotes, e.g. "Home" becomes Home.
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // These two values are treated as having no name.
        if ("<unknown ssid>".equals(ssid) || "0x".equals(ssid)) {
            return "";
        }
        return ssid;
    }
}
