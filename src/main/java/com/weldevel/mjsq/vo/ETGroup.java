/*
 * Groups devices under one int uid, name, type, location id and icon resource id, keeping them in
 * an ordered list. AddDevice gives each device a uid from the current time in milliseconds before
 * appending it. Devices added within the same millisecond therefore share a uid.
 */
package com.weldevel.mjsq.vo;

import java.util.ArrayList;
import java.util.List;

public class ETGroup {
    private int mUid; //唯一标志符号
    private String mName;
    private int mType;
    private int mLocationId;
    private int mResId;
    /**
     * This field is public and is also returned by GetDeviceList. Devices put in directly skip
     * AddDevice and keep whatever uid they had.
     */
    public List<ETDevice> mDeviceList = new ArrayList<ETDevice>();

    /**
     * 设置Group的名称
     *
     * @param name
     */
    public void SetGroupName(String name) {
        mName = name;
    }

    /**
     * 获取Group的名称
     *
     * @return
     */
    public String GetGroupName() {
        return mName;
    }

    /**
     * 设置Group的类型
     *
     * @param type
     */
    public void SetGroupType(int type) {
        mType = type;
    }

    /**
     * 获取Group的类型
     *
     * @return
     */
    public int GetGroupType() {
        return mType;
    }

    /**
     * 设置Group显示时使用的图标
     *
     * @param id
     */
    public void SetGroupRes(int id) {
        mResId = id;
    }

    /**
     * 获取Group显示时使用的图标
     *
     * @return
     */
    public int GetGroupRes() {
        return mResId;
    }

    /**
     * 设置本Group的UID
     *
     * @param uid
     */
    public void SetUid(int uid) {
        mUid = uid;
    }

    /**
     * 获取本Group的UID
     *
     * @return
     */
    public int GetUid() {
        return mUid;
    }

    /**
     * 设置本Group的Location ID
     *
     * @param locationid
     */
    public void SetLocationId(int locationid) {
        mLocationId = locationid;
    }

    /**
     * 获取本Group的Location ID
     *
     * @return
     */
    public int GetLocationId() {
        return mLocationId;
    }

    /**
     * 向当前Group中添加一个Device
     *
     * @param device
     */
    public void AddDevice(ETDevice device) {
        //以当前时间作为设备的uid
        device.setUid(System.currentTimeMillis() + "");
        // Any earlier uid is overwritten: a clock reading of 12345 ms gives the uid "12345".
        // Adding the same object twice lists it twice, both entries showing the newer uid.
        mDeviceList.add(device);
    }

    /**
     * 从Group中移除一个Device
     *
     * @param device
     */
    public void RemoveDevice(ETDevice device) {
        // ETDevice defines no equals, so only that same object is removed, and only its first
        // occurrence.
        mDeviceList.remove(device);
    }

    /**
     * 在Group中按Index获取获取Device
     *
     * @param index
     * @return
     */
    public ETDevice GetDevice(int index) {
        // Throws IndexOutOfBoundsException for an index below 0 or at least GetDeviceCount().
        return mDeviceList.get(index);
    }

    /**
     * 获取Group中Device的个数
     *
     * @return
     */
    public int GetDeviceCount() {
        return mDeviceList.size();
    }

    /**
     * 获得这个Group所属的所有Device
     *
     * @return
     */
    public List<ETDevice> GetDeviceList() {
        return mDeviceList;
    }
}
