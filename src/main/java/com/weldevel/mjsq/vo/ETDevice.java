/*
 * Models one remote-controlled device: a name, a uid string, type and icon resource ids, brand
 * index and position, a code group index, a command string, a state code and an ordered list of
 * ETKey buttons. Keys are added and removed through that list and looked up by a linear scan, by
 * key id or by key code, with the first match returned. The class is Serializable, so the key list
 * travels with the device when it is serialized.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用DuiXiang来表示遥控器的功能
 *
 */
public class ETDevice implements Serializable{

    private String mName;
    private String uid;
    private int mType;
    private int mResId;
    private int mBrandIndex;
    private int mBrandPos;
    private int mCodeGroupIndex = 0;
    private String mCmdData;
    /**
     * A new device starts in the NONE state until SetDeviceState changes it.
     */
    private int mState = ETDEVICE_STATE_NONE;

    /**
     * Each state code adds a small offset to the 0x03000000 base. NONE is base + 0xFF =
     * 0x030000FF, and STUDYING, STUDY and KNOWN are base + 1, 2 and 3.
     */
    public static final int ETDEVICE_STATE = 0x03000000;
    public static final int ETDEVICE_STATE_NONE = (ETDEVICE_STATE+0xFF);
    public static final int ETDEVICE_STATE_STUDYING = (ETDEVICE_STATE+1);
    public static final int ETDEVICE_STATE_STUDY = (ETDEVICE_STATE+2);
    public static final int ETDEVICE_STATE_KNOWN = (ETDEVICE_STATE+3);

    /**
     * Ordered button list: it starts empty, keeps duplicates, and is the same list getKeyList
     * hands out.
     */
    private List<ETKey> mKeyList = new ArrayList<ETKey>();

    /**
     * 设置AIR的名称
     *
     * @param name
     */
    public void SetDeviceName(String name) {
        mName = name;
    }

    /**
     * 获取AIR的名称
     *
     * @return
     */
    public String GetDeviceName() {
        return mName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 设置AIR的类型
     *
     * @param type
     */
    public void SetDeviceType(int type) {
        mType = type;
    }

    /**
     * 获取AIR的类型
     *
     * @return
     */
    public int GetDeviceType() {
        return mType;
    }

    /**
     * 设置AIR显示时使用的图标
     *
     * @param id
     */
    public void SetDeviceRes(int id) {
        mResId = id;
    }

    /**
     * 获取AIR显示时使用的图标
     *
     * @return
     */
    public int GetDeviceRes() {
        return mResId;
    }

    /**
     * 设置此AIR的状态
     *
     * @param state
     */
    public void SetDeviceState(int state) {
        mState = state;
    }

    /**
     * 获取此AIR的状态
     *
     * @return
     */
    public int GetDeviceState() {
        return mState;
    }

    /**
     * 添加一个AIRKey
     *
     * @param key
     */
    public void AddKey(ETKey key) {
        mKeyList.add(key);
    }

    /**
     * Inserts at the given position. An index below 0 or above the key count throws
     * IndexOutOfBoundsException.
     */
    public void AddKey(int index, ETKey key) {
        mKeyList.add(index, key);
    }

    /**
     * 删除一个KEy
     *
     * @param key
     */
    public void RemoveKey(ETKey key) {
        // ETKey defines no equals, so only that very object is removed. A different key with the
        // same id stays.
        mKeyList.remove(key);
    }


    /**
     * Returns the first key whose id equals id, or null when none matches.
     */
    public ETKey FoundById(long id) {
        for (int i = 0,size = getKeyList().size(); i < size; i++) {
            ETKey key = getKeyList().get(i);
            if (key.GetKeyId() == id) {
                return key;
            }
        }
        return null;
    }

    /**
     * With duplicate ids only the first match is removed. An unknown id does nothing.
     */
    public void RemoveKeyById(long id) {
        ETKey key = FoundById(id);
        if (key!=null){
            RemoveKey(key);
        }

    }

    /**
     * 获取此AIR的按钮数量
     *
     * @return
     */
    public int GetKeyCount() {
        return mKeyList.size();
    }

    /**
     * 设置此AIRIR库中的品牌Index
     *
     * @param brand_index
     */
    public void SetBrandIndex(int brand_index) {
        mBrandIndex = brand_index;
    }

    /**
     * 设置此AIRIR库中的品牌Pos
     *
     * @param brand_pos
     */
    public void SetBrandPos(int brand_pos) {
        mBrandPos = brand_pos;
    }


    public int GetBrandIndex() {
        return mBrandIndex;
    }

    public int GetBrandPos() {
        return mBrandPos;
    }

    /**
     * 获取AIR按钮表
     */
    public List<ETKey> getKeyList() {
        // Returns the live list, so adding or removing through it changes this device's keys
        // directly.
        return mKeyList;
    }

    /**
     * Same first-match scan as FoundById, but it compares the key code from GetKey and returns
     * null when no key has that code.
     */
    public ETKey Found(int keycode) {
        int num = getKeyList().size();
        for (int i = 0; i < num; i++) {
            ETKey key = getKeyList().get(i);
            if (key.GetKey() == keycode) {
                return key;
            }
        }
        return null;
    }

    public void SetCodeGroupIndex(int n)
    {
        mCodeGroupIndex = n;
    }

    public int GetCodeGroupIndex()
    {
        return mCodeGroupIndex;
    }

    public void SetCmdData(String data) {
        mCmdData = data;
    }

    public String GetCmdData() {
        return mCmdData;
    }
}
