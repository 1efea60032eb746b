/* Stand-in for the Tuya smart-home SDK: common helpers. */
package com.tuya.smart.android.common.utils;

import java.util.TimeZone;

public class TyCommonUtil {
    /** e.g. "+08:00" */
    public static String getTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format("%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
