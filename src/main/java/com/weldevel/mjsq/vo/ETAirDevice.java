/*
 * Wraps an AIR object from the IR library as an ETDevice. The name, keys and device state stay in
 * ETDevice, while every temperature, wind, mode, power and state read and the SetState call go
 * straight to the wrapped AIR.
 */
package com.weldevel.mjsq.vo;

import com.fbee.ir.etclass.AIR;

public class ETAirDevice extends ETDevice {
    private AIR mAir;

    /**
     * Air is not checked, so a null here makes every getter below throw NullPointerException.
     */
    public ETAirDevice(AIR air) {
        mAir = air;
    }

    public AIR GetAir() {
        return mAir;
    }

    public byte GetTemp() {
        return mAir.getTemp();
    }

    public byte GetWindRate() {
        return mAir.getWindRate();
    }

    public byte GetWindDir() {
        return mAir.getWindDir();
    }

    public byte GetAutoWindDir() {
        return mAir.getAutoWindDir();
    }

    public byte GetMode() {
        return mAir.getMode();
    }

    public byte GetPower() {
        return mAir.getPower();
    }

    /**
     * This writes the AIR's own state, not the ETDevice state held by SetDeviceState.
     */
    public void SetState(int state) {
        mAir.setState(state);
    }

    public byte GetState() {
        return mAir.getState();
    }
}
