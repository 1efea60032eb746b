/*
 * Declares the operations of a Bluetooth lock. They cover connecting, checking whether it is
 * online, locking and unlocking, reading and changing lock users, managing each user's unlock
 * modes, and querying records. Most queries and user changes deliver their result through an
 * ITuyaResultCallback. The unlock-mode add, update, delete and cancel calls take no callback.
 * setUnlockModeListener registers an UnlockModeListener separately.
 */
package com.tuya.smart.optimus.lock.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.callback.ConnectListener;
import com.tuya.smart.optimus.lock.api.callback.UnlockModeListener;
import com.tuya.smart.sdk.optimus.lock.bean.ble.BLELockUser;
import com.tuya.smart.sdk.optimus.lock.bean.ble.UnlockMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth lock
 *
 */
public interface ITuyaBleLock {
    /**
     * Connect initialization
     */
    void connect(ConnectListener listener);

    /**
     * Whether the lock is online
     */
    boolean isOnline();

    void lock();

    /**
     * The unlock mode is given as a plain String rather than an UnlockMode object.
     */
    void unlock(String mode);

    void getDynamicPassword(ITuyaResultCallback<String> callback);

    void getUser(String userId, ITuyaResultCallback<BLELockUser> callback);

    void getCurrentUser(ITuyaResultCallback<BLELockUser> callback);

    /**
     * Validity is given as two long times, effectiveTime and invalidTime. The result arrives as a
     * Boolean through the callback.
     */
    void updateLockUser(String userId, boolean receiveMsg, String deviceSn, boolean isAdmin,
                        long effectiveTime, long invalidTime, File avatar,
                        ITuyaResultCallback<Boolean> callback);

    void addLockUser(String userName, boolean isAdmin, boolean receiveMsg, long effectiveTime, long invalidTime, File avatar, ITuyaResultCallback<Boolean> callback);

    void deleteLockUser(BLELockUser BLELockUser, ITuyaResultCallback<Boolean> callback);

    /**
     * Add a new unlock mode
     */
    void addUnlockMode(String unlockMode, BLELockUser user, String newKey, String name, int type, boolean status);

    /**
     * Unlike updatePasswordUnlockMode, this takes no name or type, only the new key and status.
     */
    void updateUnlockModeServerInfo(UnlockMode unlockMode, String newKey, boolean status);

    /**
     * update password
     */
    void updatePasswordUnlockMode(UnlockMode unlockMode, String newKey, String name, int type, boolean status);

    void deleteUnlockMode(UnlockMode unlockMode);

    /**
     * Results arrive as an ArrayList of UnlockMode for the given unlock mode string.
     */
    void getUnlockModeList(String unlockMode, ITuyaResultCallback<ArrayList<UnlockMode>> callback);

    void cancelFingerprintUnlockMode(BLELockUser BLELockUser);

    void getHomeUsers(ITuyaResultCallback<List<BLELockUser>> callback);

    void getLockUsers(ITuyaResultCallback<List<BLELockUser>> callback);

    void getRecords(List<String> keys, int type, int timestamp, ITuyaResultCallback<Record> callback);

    void getUnlockRecords(List<String> keys, int type, int timestamp, ITuyaResultCallback<Record> callback);


    /**
     * Unlike getRecords and getUnlockRecords, this takes no list of keys.
     */
    void getHijackRecords(int type, int timestamp, ITuyaResultCallback<Record> callback);

    void setUnlockModeListener(UnlockModeListener listener);

}
