/*
 * Declares the operations of a Wi-Fi lock. They cover dynamic and temporary passwords, lock users
 * whose unlock data points are given as UnlockRelation lists, replies to remote unlock requests,
 * and record queries. Each call reports through an ITuyaResultCallback, except
 * setRemoteUnlockListener.
 */
package com.tuya.smart.optimus.lock.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.lock.api.callback.RemoteUnlockListener;

import java.io.File;
import java.util.List;

public interface ITuyaWifiLock {
    void getDynamicPassword(ITuyaResultCallback<String> callback);

    void getLockUsers(ITuyaResultCallback<List<WifiLockUser>> callback);

    /**
     * The password settings come from a TempPasswordBuilder. Deletion later identifies the
     * password by an int id.
     */
    void createTempPassword(TempPasswordBuilder builder, ITuyaResultCallback<Boolean> callback);

    void deleteTempPassword(int id, ITuyaResultCallback<Boolean> callback);

    void getTempPasswords(ITuyaResultCallback<List<TempPassword>> callback);

    /**
     * Adding returns a String through the callback, while update and delete return a Boolean.
     */
    void addLockUser(String userName, File avatar, List<UnlockRelation> dpIds, ITuyaResultCallback<String> callback);

    void updateLockUser(String userId, String userName, File photo, List<UnlockRelation> dpIds, ITuyaResultCallback<Boolean> callback);

    void deleteLockUser(String userId, ITuyaResultCallback<Boolean> callback);

    void setRemoteUnlockListener(RemoteUnlockListener listener);

    /**
     * The caller's decision on a remote unlock request is passed as isAgree.
     */
    void replyRemoteUnlock(boolean isAgree, ITuyaResultCallback<Boolean> callback);

    void getRecords(List<String> keys, int type, int timestamp, ITuyaResultCallback<Record> callback);

    void getHijackRecords(int type, int timestamp, ITuyaResultCallback<Record> callback);
}
