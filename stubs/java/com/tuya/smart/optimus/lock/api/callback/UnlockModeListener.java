/* Stand-in for the Tuya smart-home SDK: Bluetooth lock unlock-mode listener (no Bluetooth lock in the stand-in). */
package com.tuya.smart.optimus.lock.api.callback;

public interface UnlockModeListener {
}
