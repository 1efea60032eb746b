/* Stand-in for the Tuya smart-home SDK: one data point (dp) of a product schema. */
package com.tuya.smart.android.device.bean;

import java.io.Serializable;

public class SchemaBean implements Serializable {
    /** dp types */
    public static final String BOOL = "bool", VALUE = "value", ENUM = "enum", STRING = "string";

    private String id;
    private String code;
    private String type;

    public SchemaBean(String id, String code, String type) {
        this.id = id;
        this.code = code;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "{id=" + id + ", code=" + code + ", type=" + type + "}";
    }
}
