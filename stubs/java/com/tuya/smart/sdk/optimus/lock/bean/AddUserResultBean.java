/* Stand-in for the Tuya smart-home SDK: answer of tuya.m.scale.history.user.add. */
package com.tuya.smart.sdk.optimus.lock.bean;

public class AddUserResultBean {
    public String userId;
}
