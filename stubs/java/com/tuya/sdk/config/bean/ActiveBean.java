/* Stand-in for the Tuya smart-home SDK: activation frame data. */
package com.tuya.sdk.config.bean;

public class ActiveBean {
    private String uid;
    private String token;
    private String httpUrl;
    private String mqUrl;
    private String timeZone;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setMqUrl(String mqUrl) {
        this.mqUrl = mqUrl;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
