/* Stand-in for the Tuya smart-home SDK: the lock manager. */
package com.tuya.smart.standin;

import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;

public class TuyaLockManager implements ITuyaLockManager {
    @Override
    public ITuyaWifiLock getWifiLock(String devId) {
        return new TuyaWifiLock(devId);
    }
}
