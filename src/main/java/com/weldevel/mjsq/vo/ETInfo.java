/*
 * Holds app-level settings: dir, item, com and address strings plus a selected group index and
 * device index. The strings start empty and both indexes start at -1, the same defaults
 * ETPage.load falls back to when nothing is stored.
 */
package com.weldevel.mjsq.vo;

/**
 * ETAIRApp信息
 *
 */
public class ETInfo {

    private String mDir = "";
    private String mItem = "";
    private String mCom = "";
    private String mAddr = "";
    /**
     * Stays -1 until SetGroupIndex is called. No range check is made here against any group list.
     */
    private int mGroupIndex = -1;
    private int mDeviceIndex = -1;

    public ETInfo() {
    }

    public void SetGroupIndex(int num) {
        mGroupIndex = num;
    }

    public void SetDeviceIndex(int num) {
        mDeviceIndex = num;
    }

    public int GetGroupIndex() {
        return mGroupIndex;
    }

    public int GetDeviceIndex() {
        return mDeviceIndex;
    }

    public String getAddress() {
        return mAddr;
    }

    public void setAddress(String addr) {
        mAddr = addr;
    }

    public String getDir() {
        return mDir;
    }

    public void setDir(String dir) {
        mDir = dir;
    }

    public String getItem() {
        return mItem;
    }

    public void setItem(String item) {
        mItem = item;
    }

    public String getCom() {
        return mCom;
    }

    public void setCom(String com) {
        mCom = com;
    }
}
