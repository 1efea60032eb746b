/* Stand-in for the Tuya smart-home SDK: Wi-Fi pairing modes. */
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ
}
