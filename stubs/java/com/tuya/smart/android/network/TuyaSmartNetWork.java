/* Stand-in for the Tuya smart-home SDK: the SDK's HTTP client. */
package com.tuya.smart.android.network;

import okhttp3.OkHttpClient;

public class TuyaSmartNetWork {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
