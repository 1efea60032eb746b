/* Stand-in for the Tuya smart-home SDK: the products the stand-in cloud knows (category, capability, dp schema).
 * A product is what a real device reports when it is paired; the schemas follow Tuya's standard dp codes. */
package com.tuya.smart.standin;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.StandSchema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TuyaProduct {
    /** how a device of the product is paired */
    public static final int KIND_GATEWAY = 0, KIND_WIFI = 1, KIND_ZIGBEE = 2;

    public final String key;
    public final String productId;
    public final String name;
    public final String category;
    public final int capability;
    public final int kind;
    public final String iconUrl;
    /** dp id of the remote unlock command, or null */
    public final String remoteUnlockDp;
    public final List<SchemaBean> schema = new ArrayList<>();
    /** dp id -> allowed values of an enum dp */
    public final Map<String, List<String>> enumRanges = new HashMap<>();
    private ProductBean bean;

    private TuyaProduct(String key, String productId, String name, String category, int capability, int kind,
                        String icon, String remoteUnlockDp) {
        this.key = key;
        this.productId = productId;
        this.name = name;
        this.category = category;
        this.capability = capability;
        this.kind = kind;
        // Icons point at a drawable bundled in the app rather than at an image served by the Tuya
        // cloud, as a real product's icon is.
        this.iconUrl = "android.resource://com.weldevel.mjsq/drawable/" + icon;
        this.remoteUnlockDp = remoteUnlockDp;
    }

    private TuyaProduct dp(String id, String code, String type, String... range) {
        schema.add(new SchemaBean(id, code, type));
        if (range.length > 0) {
            enumRanges.put(id, Arrays.asList(range));
        }
        return this;
    }

    /** the lock dps shared by both locks (unlock kinds report the member / password number) */
    private TuyaProduct lockDps() {
        return dp("1", "unlock_fingerprint", SchemaBean.VALUE)
                .dp("2", "unlock_password", SchemaBean.VALUE)
                .dp("3", "unlock_temporary", SchemaBean.VALUE)
                .dp("4", "unlock_dynamic", SchemaBean.VALUE)
                .dp("5", "unlock_card", SchemaBean.VALUE)
                .dp("7", "unlock_key", SchemaBean.VALUE)
                .dp("8", "alarm_lock", SchemaBean.ENUM, "wrong_finger", "wrong_password", "low_battery")
                .dp("11", "residual_electricity", SchemaBean.VALUE)
                .dp("15", "unlock_app", SchemaBean.VALUE)
                .dp("16", "hijack", SchemaBean.BOOL);
    }

    private static final Map<String, TuyaProduct> ALL = new LinkedHashMap<>();

    static {
        add(new TuyaProduct("gateway", "gw_zigbee_01", "智能网关", "wfcon", 0, KIND_GATEWAY, "smart_home", null));
        add(new TuyaProduct("q7_lock", "lock_wifi_q7", "Q7智能门锁", "ms", 1, KIND_WIFI, "lock_scaned", "10")
                .lockDps()
                .dp("10", "reply_unlock_request", SchemaBean.BOOL));
        // dp 16 of this lock is its volume, so its hijack dp lives elsewhere
        TuyaProduct dawenxi = new TuyaProduct("dawenxi_lock", "lock_zigbee_dwx", "大文熙智能门锁", "ms", 4096, KIND_ZIGBEE,
                "lock_not_scaned", "40");
        dawenxi.dp("1", "unlock_fingerprint", SchemaBean.VALUE)
                .dp("2", "unlock_password", SchemaBean.VALUE)
                .dp("3", "unlock_temporary", SchemaBean.VALUE)
                .dp("5", "unlock_card", SchemaBean.VALUE)
                .dp("7", "unlock_key", SchemaBean.VALUE)
                .dp("11", "residual_electricity", SchemaBean.VALUE)
                .dp("15", "unlock_app", SchemaBean.VALUE)
                .dp("16", "lock_volume", SchemaBean.ENUM, "high", "normal", "low")
                .dp("40", "remote_unlock", SchemaBean.STRING);
        add(dawenxi);
        // a Wi-Fi lock that also speaks Bluetooth (capability bits 1 and 1024)
        add(new TuyaProduct("wifi_ble_lock", "lock_wifi_ble", "蓝牙WiFi门锁", "ms", 1025, KIND_WIFI, "lock_scaned", null)
                .lockDps());
        for (int n = 1; n <= 4; n++) {
            TuyaProduct p = new TuyaProduct("switch_" + n, "kg_wall_" + n, n + "路墙壁开关", "kg", 0, KIND_WIFI, "key" + (n > 2 ? 7 : 4), null);
            for (int i = 1; i <= n; i++) {
                p.dp(String.valueOf(i), "switch_" + i, SchemaBean.BOOL);
            }
            add(p);
        }
        add(new TuyaProduct("light", "dj_rgbw_01", "智能灯", "dj", 0, KIND_WIFI, "dengguang", null)
                .dp("1", "switch_led", SchemaBean.BOOL)
                .dp("2", "work_mode", SchemaBean.ENUM, "white", "colour", "scene", "music")
                .dp("3", "bright_value", SchemaBean.VALUE)
                .dp("4", "temp_value", SchemaBean.VALUE)
                .dp("5", "colour_data", SchemaBean.STRING));
        // a light of the older schema (led_switch) and one of the v2 schema (bright_value_v2, 10-1000)
        add(new TuyaProduct("light_led", "dj_led_01", "吸顶灯", "dj", 0, KIND_WIFI, "dengguang", null)
                .dp("1", "led_switch", SchemaBean.BOOL)
                .dp("3", "bright_value", SchemaBean.VALUE));
        add(new TuyaProduct("light_v2", "dj_rgbw_v2", "智能灯带", "dj", 0, KIND_WIFI, "dengguang", null)
                .dp("20", "switch_led", SchemaBean.BOOL)
                .dp("21", "work_mode", SchemaBean.ENUM, "white", "colour", "scene", "music")
                .dp("22", "bright_value_v2", SchemaBean.VALUE)
                .dp("24", "colour_data_v2", SchemaBean.STRING));
        add(new TuyaProduct("curtain", "cl_motor_01", "智能窗帘", "cl", 0, KIND_WIFI, "chuangliankai", null)
                .dp("1", "control", SchemaBean.ENUM, "open", "stop", "close")
                .dp("2", "percent_control", SchemaBean.VALUE)
                .dp("3", "percent_state", SchemaBean.VALUE));
        add(new TuyaProduct("smoke_alarm", "ywbj_01", "烟雾报警器", "ywbj", 0, KIND_WIFI, "yanwuchuangan", null)
                .dp("1", "smoke_sensor_status", SchemaBean.ENUM, "alarm", "normal")
                .dp("2", "smoke_sensor_value", SchemaBean.VALUE)
                .dp("15", "battery_percentage", SchemaBean.VALUE));
        // an aroma diffuser: a category the app's device list does not open
        add(new TuyaProduct("diffuser", "xxj_01", "香薰机", "xxj", 0, KIND_WIFI, "off2", null)
                .dp("1", "switch", SchemaBean.BOOL)
                .dp("2", "switch_spray", SchemaBean.BOOL));
    }

    private static void add(TuyaProduct p) {
        ALL.put(p.key, p);
    }

    /** product keys: gateway, q7_lock, dawenxi_lock, wifi_ble_lock, switch_1..switch_4, light, light_led, light_v2, curtain,
     * smoke_alarm, diffuser */
    public static TuyaProduct get(String key) {
        return ALL.get(key);
    }

    public SchemaBean byId(String id) {
        for (SchemaBean s : schema) {
            if (s.getId().equals(id)) return s;
        }
        return null;
    }

    public SchemaBean byCode(String code) {
        for (SchemaBean s : schema) {
            if (s.getCode().equals(code)) return s;
        }
        return null;
    }

    /** the value a dp has right after pairing */
    Object initialValue(SchemaBean s) {
        switch (s.getType()) {
            case SchemaBean.BOOL:
                return Boolean.FALSE;
            case SchemaBean.VALUE:
                if (s.getCode().equals("residual_electricity") || s.getCode().equals("battery_percentage")) return 100;
                if (s.getCode().equals("bright_value")) return 25;
                return 0;
            case SchemaBean.ENUM:
                if (s.getCode().equals("smoke_sensor_status")) return "normal";
                if (s.getCode().equals("lock_volume")) return "normal";
                if (s.getCode().equals("control")) return "stop";
                if (s.getCode().equals("alarm_lock")) return "";
                return enumRanges.get(s.getId()).get(0);
            default:
                return "";
        }
    }

    synchronized ProductBean bean() {
        if (bean == null) {
            HashMap<String, SchemaBean> byId = new LinkedHashMap<>();
            HashMap<String, SchemaBean> byCode = new LinkedHashMap<>();
            List<String> functions = new ArrayList<>();
            for (SchemaBean s : schema) {
                byId.put(s.getId(), s);
                byCode.put(s.getCode(), s);
                functions.add(s.getCode());
            }
            bean = new ProductBean(category, capability, new StandSchema(functions),
                    new ProductBean.SchemaInfo(byId, byCode));
        }
        return bean;
    }
}
