/* Stand-in for the intelligoo BLE door-lock SDK: the callback of LibDevModel.scanDevice. */
package com.intelligoo.sdk;

import java.util.ArrayList;

public interface ScanCallback {

    /** All locks seen during the scan, with their signal strengths (same order). */
    void onScanResult(ArrayList<String> devSnList, ArrayList<Integer> rssi);

    /** One lock, as soon as it is seen. */
    void onScanResultAtOnce(String devSn, int rssi);
}
