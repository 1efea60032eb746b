/* Stand-in for the Tuya smart-home SDK: answer of tuya.m.scale.history.door.user.list. */
package com.tuya.smart.sdk.optimus.lock.bean;

import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;

import java.util.List;

public class WifiLockUserResultBean {
    public List<WifiLockUser> users;
}
