/* Stand-in for the Tuya smart-home SDK: enable-Wi-Fi frame data. */
package com.tuya.sdk.config.bean;

public class EnableWifiBean {
    private int type;
    private short time;

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(short time) {
        this.time = time;
    }
}
