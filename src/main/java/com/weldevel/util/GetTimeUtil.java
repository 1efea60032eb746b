/*
 * Formats a timestamp as yyyy-MM-dd HH:mm. Positive values below 10^11 are treated as seconds,
 * e.g. 1000 becomes 1000000 ms before formatting.
 */
package com.weldevel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳格式化；秒级时间戳（小于 10^11）按秒换算
 */
public class GetTimeUtil {

    public static String long2StringHHmm(long time) {
        if (time > 0 && time < 100000000000L) {
            time = time * 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
