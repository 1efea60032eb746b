/* Stand-in for the Tuya smart-home SDK: entry point of the lock SDK. */
package com.tuya.smart.optimus.sdk;

import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.standin.TuyaLockManager;

public class TuyaOptimusSdk {
    /** ITuyaLockManager is the only manager; other classes give null. */
    public static <T> T getManager(Class<T> cls) {
        if (cls == ITuyaLockManager.class) {
            return cls.cast(new TuyaLockManager());
        }
        return null;
    }
}
