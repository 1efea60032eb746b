/*
 * Translates data-point values between two keyings, the numeric id and the code name, using a
 * device's schema map. getSchemaMap reads that map from the SDK's cached device data, and the two
 * map methods walk it in either direction. parseJsonToCodes and toJsonWithIds wrap those methods
 * with fastjson parsing and serialization, so an id-keyed JSON payload can be read and written by
 * code.
 */
package com.tuya.smart.sdk.optimus.lock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DeviceSchemaUtil {

    /**
     * 获取指定的下的 schema map， 该 map 存储 dp 点 id 与 dpCode 的对应关系
     */
    public static Map<String, SchemaBean> getSchemaMap(String devId) {
        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Each missing link (device, product, schema info) yields null rather than an empty map;
        // the mapping methods below accept that null and return an empty map.
        if (dev == null) {
            return null;
        }
        ProductBean productBean = dev.getProductBean();
        if (productBean == null) {
            return null;
        }
        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
        if (schemaInfo == null) {
            return null;
        }
        return schemaInfo.getSchemaMap();
    }

    /**
     * 将以 dpId 为 key 的 Json 字符串转为以 dpCode 为 key 的 Map
     */
    public static Map<String, Object> parseJsonToCodes(String jsonStr, Map<String, SchemaBean> map) {
        HashMap<String, Object> dpMap = JSON.parseObject(jsonStr, new TypeReference<HashMap<String, Object>>() {});
        return mapIdsToCodes(dpMap, map);
    }

    /**
     * 将以 dpCode 为 key 的 Map 转为以 dpId 为 key 的 Json 字符串
     */
    public static String toJsonWithIds(Map<String, Object> dpMap, Map<String, SchemaBean> map) {
        return JSONObject.toJSONString(mapCodesToIds(dpMap, map));
    }

    public static Map<String, Object> mapCodesToIds(Map<String, Object> dpMap, Map<String, SchemaBean> map) {
        Map<String, Object> valuesMap = new HashMap<>();
        if (map == null) {
            return valuesMap;
        }
        // The loop walks the schema rather than dpMap, so dpMap entries whose code is not in the
        // schema are dropped, while a null value under a known code is kept because containsKey is
        // used. Example: schema {"1": id "1", code "switch"} and dpMap {"switch": true, "x": 5}
        // give {"1": true}.
        Set<String> schemaIds = map.keySet();
        Iterator<String> it = schemaIds.iterator();
        while (it.hasNext()) {
            String id = it.next();
            SchemaBean bean = map.get(id);
            String code = bean.getCode();
            if (dpMap.containsKey(code)) {
                Object value = dpMap.get(code);
                valuesMap.put(bean.getId(), value);
            }
        }
        return valuesMap;
    }

    public static Map<String, Object> mapIdsToCodes(Map<String, Object> dpMap, Map<String, SchemaBean> map) {
        Map<String, Object> valuesMap = new HashMap<>();
        if (map == null) {
            return valuesMap;
        }
        Set<String> schemaIds = map.keySet();
        Iterator<String> it = schemaIds.iterator();
        while (it.hasNext()) {
            SchemaBean bean = map.get(it.next());
            String id = bean.getId();
            // If two schema entries share one code, each writes under that code and the last one
            // visited wins, which depends on the schema map's iteration order.
            if (dpMap.containsKey(id)) {
                Object value = dpMap.get(id);
                valuesMap.put(bean.getCode(), value);
            }
        }
        return valuesMap;
    }

}
