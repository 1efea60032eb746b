/*
 * Wraps two private SharedPreferences files. user_info holds strings through saveUser and the two
 * getStringUser readers. app_config holds typed settings through put and get. Every write uses
 * commit, so it is synchronous and complete on return. Both files are opened through the
 * application context.
 */
package com.weldevel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录用户及房屋信息（saveUser/getStringUser）和应用设置（put/get）
 */
public class PrefrenceUtils {

    private static final String USER_FILE = "user_info";
    private static final String CONFIG_FILE = "app_config";

    private static SharedPreferences user(Context context) {
        return context.getApplicationContext().getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences config(Context context) {
        return context.getApplicationContext().getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
    }

    public static void saveUser(String key, String value, Context context) {
        user(context).edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回 "0"
     */
    public static String getStringUser(String key, Context context) {
        // Callers cannot tell a saved "0" from a missing key.
        return user(context).getString(key, "0");
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getStringUser_(String key, Context context) {
        return user(context).getString(key, "");
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = config(context).edit();
        // The value's runtime type selects the typed setter; any other type, e.g. a Double 1.5, is
        // stored as the string "1.5".
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = config(context);
        // The default's type decides which getter runs, so it must match how the key was saved:
        // reading a Boolean key with an Integer default throws ClassCastException.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Strings, and defaults of any other type, are read as strings.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
