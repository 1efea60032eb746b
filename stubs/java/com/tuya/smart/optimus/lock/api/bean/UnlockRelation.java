/* Stand-in for the Tuya smart-home SDK: how a lock was opened. */
package com.tuya.smart.optimus.lock.api.bean;

public class UnlockRelation {
    /** the dp code of the unlock kind, e.g. unlock_app */
    public String unlockType;
    public int passwordNumber;
}
