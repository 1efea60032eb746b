/*
 * Formats millisecond timestamps as date strings through SimpleDateFormat with the Chinese locale.
 * The path overload reads a local file's last-modified time and passes it to the long overload,
 * which applies the fixed year-month-day pattern; a missing file yields a fixed epoch date string
 * instead.
 */
package com.weldevel.cropimage.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换工具类
 */
@SuppressWarnings("unused")
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd";

    private static final String TAG = "TimeUtils";

    /**
     * 格式化时间，使用类型定义格式
     *
     * @param date    格式化的日期
     * @param pattern 格式化的类型
     */
    public static String timeFormat(long date, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(date));
    }

    /**
     * 格式化相册页面时间显示
     *
     * @param time 时间(毫秒)
     */
    public static String formatPhotoDate(long time) {
        return timeFormat(time, PATTERN);
    }

    /**
     * <p>只能获取本地路径。
     *
     * @param filePath 文件路径
     */
    public static String formatPhotoDate(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing file returns this constant directly rather than formatting time zero.
            return "1970-01-01";
        }

        long time = file.lastModified();
        return formatPhotoDate(time);
    }
}
