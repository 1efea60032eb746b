/* Stand-in for the fbee infrared library's air-conditioner model (com.fbee.ir.etclass.AIR): only the
   members the app calls; it holds the remote's state in plain fields and sends nothing. */
package com.fbee.ir.etclass;

public class AIR {

    private byte mTemp = 25;
    private byte mWindRate = 1;
    private byte mWindDir = 1;
    private byte mAutoWindDir = 0;
    private byte mMode = 0;
    private byte mPower = 0;
    private byte mState = 0;

    public AIR() {
    }

    public byte getTemp() {
        return mTemp;
    }

    public byte getWindRate() {
        return mWindRate;
    }

    public byte getWindDir() {
        return mWindDir;
    }

    public byte getAutoWindDir() {
        return mAutoWindDir;
    }

    public byte getMode() {
        return mMode;
    }

    public byte getPower() {
        return mPower;
    }

    public byte getState() {
        return mState;
    }

    public void setState(int state) {
        mState = (byte) state;
    }
}
