/*
 * Keeps a list of groups and an ETInfo, and persists both. save writes the ETInfo fields to the
 * private SharedPreferences file "FBRSInfo", then passes the path and this page to ETXML.save.
 * load reads the same keys back, with empty or -1 defaults, before calling ETXML.load. Exceptions
 * from ETXML are printed and swallowed, so callers get no signal of a failed file save or load.
 */
package com.weldevel.mjsq.vo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * ETPage用来描述并管理一个设备的全部遥控器设备
 *
 */
public class ETPage implements ISave {
    private ETInfo mInfo;
    private List<ETGroup> mGroupList = null;
    private SharedPreferences mSave;
    private String mPath;
    private ETXML mXml;

    public ETPage(Activity act,
                  ETInfo app,
                  String path) {
        if (null == mGroupList) {
            mGroupList = new ArrayList<ETGroup>();
        }
        // Preferences are looked up by name, so every ETPage built from the same app reads and
        // writes the same values. act must not be null.
        mSave = act.getSharedPreferences("FBRSInfo", Context.MODE_PRIVATE);
        mInfo = app;
        mPath = path;
        if (mXml == null) {
            mXml = new ETXML();
        }
    }

    /**
     * 获取本程序信息
     *
     * @return
     */
    public ETInfo getInfo() {
        return mInfo;
    }

    /**
     * 保存当前信息和数据
     */
    @Override
    public void save() {
        // Each key is committed on its own, one synchronous write per call. The ETInfo values are
        // stored before the XML step, so they persist even if ETXML.save throws.
        mSave.edit().putString("dir", mInfo.getDir()).commit();
        mSave.edit().putString("item", mInfo.getItem()).commit();
        mSave.edit().putString("com", mInfo.getCom()).commit();
        mSave.edit().putString("addr", mInfo.getAddress()).commit();
        mSave.edit().putInt("group", mInfo.GetGroupIndex()).commit();
        mSave.edit().putInt("device", mInfo.GetDeviceIndex()).commit();
        try {
            mXml.save(mPath, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 载入当前信息和数据
     */
    @Override
    public void load() {
        // Missing keys fall back to empty strings and -1, matching a new ETInfo. The ETInfo passed
        // to the constructor is updated in place.
        mInfo.setDir(mSave.getString("dir", ""));
        mInfo.setItem(mSave.getString("item", ""));
        mInfo.setCom(mSave.getString("com", ""));
        mInfo.setAddress(mSave.getString("addr", ""));
        mInfo.SetGroupIndex(mSave.getInt("group", -1));
        mInfo.SetDeviceIndex(mSave.getInt("device", -1));
        try {
            mXml.load(mPath, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一个新的Group
     *
     * @param group
     */
    public void AddGroup(ETGroup group) {
        // Every existing group moves up one index: after adding A then B, GetGroup(0) is B and
        // GetGroup(1) is A.
        mGroupList.add(0, group);//加到集合的首位
    }

    /**
     * 删除一个Group
     *
     * @param group
     */
    public void RemoveGroup(ETGroup group) {
        // ETGroup defines no equals, so only that same object is removed.
        mGroupList.remove(group);
    }

    /**
     * 获取某个Group
     *
     * @param index
     * @return
     */
    public ETGroup GetGroup(int index) {
        return mGroupList.get(index);
    }

    /**
     * 获取所有Group的数量
     *
     * @return
     */
    public int GetGroupCount() {
        return mGroupList.size();
    }

    /**
     * 获取所有group
     *
     * @return
     */
    public List<ETGroup> GetGroupList() {
        // Returns the live list, so changes through it affect this page directly.
        return mGroupList;
    }
}
