/* Stand-in for the Tuya smart-home SDK: the cloud clock. */
package com.tuya.smart.android.network.util;

public class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    /** seconds */
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
