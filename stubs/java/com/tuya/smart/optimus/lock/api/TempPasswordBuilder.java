/* Stand-in for the Tuya smart-home SDK: parameters of a new temporary password (times in ms). */
package com.tuya.smart.optimus.lock.api;

public class TempPasswordBuilder {
    private String name;
    private String password;
    private long effectiveTime;
    private long invalidTime;

    public TempPasswordBuilder name(String name) {
        this.name = name;
        return this;
    }

    public TempPasswordBuilder password(String password) {
        this.password = password;
        return this;
    }

    public TempPasswordBuilder effectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
        return this;
    }

    public TempPasswordBuilder invalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getInvalidTime() {
        return invalidTime;
    }
}
