/* Stand-in for the Tuya smart-home SDK: the lock manager of the lock SDK. */
package com.tuya.smart.optimus.lock.api;

public interface ITuyaLockManager {
    ITuyaWifiLock getWifiLock(String devId);
}
