/*
 * Thin wrapper over one shared Gson instance. json2Bean returns null both for null input and for
 * any parse exception, so callers must null-check the result instead of catching.
 */
package com.weldevel.util;

import com.google.gson.Gson;

/**
 * JSON 与实体类互转（Gson）；无法解析时返回 null
 */
public class DataPaser {

    private static final Gson gson = new Gson();

    public static <T> T json2Bean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String bean2Json(Object bean) {
        return gson.toJson(bean);
    }
}
