/* Stand-in for the Tuya smart-home SDK: told of a remote unlock request. */
package com.tuya.smart.optimus.lock.api.callback;

public interface RemoteUnlockListener {
    void onReceive(String devId, int second);
}
