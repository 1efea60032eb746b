/* Stand-in for the Tuya smart-home SDK: local frame types (the numbers are the stand-in's own). */
package com.tuya.smart.interior.enums;

public enum FrameTypeEnum {
    AP_CONFIG(1), ACTIVE(2), ENABLE_WIFI(3);

    private final int type;

    FrameTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
