/*
 * Reads and changes screen brightness on a 0–255 scale. Brightness changes touch only the given
 * activity's window attributes. The auto-brightness switch is written to system settings through
 * setMode, which swallows failures. getScreenBrightness prefers the window override and falls back
 * to the system value.
 */
package com.weldevel.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度：只改当前窗口的亮度（不需要写系统设置），自动亮度的开关写入系统设置（无权限时忽略）
 */
public class BrightnessTools {

    /**
     * 是否开启了自动亮度
     */
    public static boolean isAutoBrightness(ContentResolver resolver) {
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is reported as manual mode.
            return false;
        }
    }

    /**
     * 当前亮度（0-255）：窗口设过亮度时取窗口的，否则取系统的
     */
    public static int getScreenBrightness(Activity activity) {
        float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
        // screenBrightness is negative when the window has no override; otherwise it lies in
        // 0.0–1.0, e.g. 0.5 gives (int)127.5 = 127.
        if (windowBrightness >= 0) {
            return (int) (windowBrightness * 255);
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Falls back to full brightness when the system value cannot be read.
            return 255;
        }
    }

    public static void stopAutoBrightness(Activity activity) {
        setMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void startAutoBrightness(Activity activity) {
        setMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * 设置当前窗口的亮度（0-255）
     */
    public static void setBrightness(Activity activity, int brightness) {
        // Clamps to 0–255 before scaling, so e.g. 300 becomes 255 and maps to 1.0, while 128 maps
        // to about 0.502.
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 255) {
            brightness = 255;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    private static void setMode(Activity activity, int mode) {
        try {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            // 没有 WRITE_SETTINGS 权限时不改系统设置
            e.printStackTrace();
        }
    }
}
