/* Stand-in for the Tuya smart-home SDK: the local gateway info of a device. */
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    private String version;

    public HgwBean(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
