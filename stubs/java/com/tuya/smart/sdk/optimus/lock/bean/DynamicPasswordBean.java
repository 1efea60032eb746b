/* Stand-in for the Tuya smart-home SDK: answer of tuya.m.device.lock.dynapwd.get. */
package com.tuya.smart.sdk.optimus.lock.bean;

public class DynamicPasswordBean {
    public String dynamicPassword;
}
