/* Stand-in for the Tuya smart-home SDK: AP config frame data. */
package com.tuya.sdk.config.bean;

public class APConfigBean {
    private String ssid;
    private String passwd;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
