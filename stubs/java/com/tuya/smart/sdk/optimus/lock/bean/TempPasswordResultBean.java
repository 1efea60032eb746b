/* Stand-in for the Tuya smart-home SDK: one element of tuya.m.device.lock.temppwd.list (times in ms). */
package com.tuya.smart.sdk.optimus.lock.bean;

public class TempPasswordResultBean {
    public int id;
    public String name;
    public long effectiveTime;
    public long invalidTime;
    public long createTime;
    public int status;
}
