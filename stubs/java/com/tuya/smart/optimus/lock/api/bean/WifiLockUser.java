/* Stand-in for the Tuya smart-home SDK: a member of a Wi-Fi lock. */
package com.tuya.smart.optimus.lock.api.bean;

public class WifiLockUser {
    public String userId;
    public String userName;
}
