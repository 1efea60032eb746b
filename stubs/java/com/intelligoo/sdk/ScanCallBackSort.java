/* Stand-in for the intelligoo BLE door-lock SDK: the callback of AutoOpenService's background scan. */
package com.intelligoo.sdk;

import java.util.ArrayList;
import java.util.Map;

public interface ScanCallBackSort {

    /** The locks seen, each as a map serial -> signal strength (dBm). */
    void onScanResult(ArrayList<Map<String, Integer>> list);

    void onScanResultAtOnce(String sn, int rssi);
}
