/* Stand-in for the Tuya smart-home SDK: Bluetooth lock connection listener (no Bluetooth lock in the stand-in). */
package com.tuya.smart.optimus.lock.api.callback;

public interface ConnectListener {
}
