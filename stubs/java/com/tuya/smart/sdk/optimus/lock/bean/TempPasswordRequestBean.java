/* Stand-in for the Tuya smart-home SDK: post data of tuya.m.device.lock.temppwd.create (times in ms). */
package com.tuya.smart.sdk.optimus.lock.bean;

public class TempPasswordRequestBean {
    public String devId;
    public String name;
    public String password;
    public long effectiveTime;
    public long invalidTime;
}
