/* Stand-in for the Tuya smart-home SDK: query of tuya.m.scale.history.user.update. */
package com.tuya.smart.sdk.optimus.lock.bean;

public class UpdateUserRequestBean {
    public String devId;
    public String userId;
    public String userName;
}
