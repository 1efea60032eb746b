/* Stand-in for the Tuya smart-home SDK: a running pairing. */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
