/* Stand-in for the Tuya smart-home SDK: a temporary password of a lock (times in ms). */
package com.tuya.smart.optimus.lock.api.bean;

public class TempPassword {
    public int id;
    public String name;
    public long effectiveTime;
    public long invalidTime;
    public long createTime;
    /** 0 deleted, 1 invalid, 2 to be sent, 3 in use, 4 to be deleted, 5 expired */
    public int status;
}
