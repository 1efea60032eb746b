/* Stand-in for the Tuya smart-home SDK: query of tuya.m.scale.history.user.add. */
package com.tuya.smart.sdk.optimus.lock.bean;

import java.util.List;

public class AddUserBean {
    public String devId;
    public String userName;
    public String opmode;
    public List<String> opInfo;

    public AddUserBean(String devId, String userName, String opmode, List<String> opInfo) {
        this.devId = devId;
        this.userName = userName;
        this.opmode = opmode;
        this.opInfo = opInfo;
    }
}
