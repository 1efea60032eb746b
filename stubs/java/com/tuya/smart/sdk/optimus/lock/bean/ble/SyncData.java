/* Stand-in for the Tuya smart-home SDK: Bluetooth lock data (no Bluetooth lock in the stand-in). */
package com.tuya.smart.sdk.optimus.lock.bean.ble;

public class SyncData {
}
