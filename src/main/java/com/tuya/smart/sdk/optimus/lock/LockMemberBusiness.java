/*
 * Issues the cloud API calls for lock members, their unlock methods, history records and hijacking
 * settings. Every method builds an ApiParams from an API name and a version string, adds its
 * arguments as post fields, marks the request as needing a logged-in session and passes it to the
 * Business base class together with the class the reply is decoded into and the caller's
 * ResultListener. asyncArrayList is used where the reply is a list of elements of the given class,
 * and asyncRequest where it is a single value. The class has no fields of its own, so no call
 * depends on an earlier one.
 */
package com.tuya.smart.sdk.optimus.lock;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.sdk.optimus.lock.bean.ble.AddOpmodeResult;
import com.tuya.smart.sdk.optimus.lock.bean.ble.BLELockUser;
import com.tuya.smart.sdk.optimus.lock.bean.ble.SyncData;
import com.tuya.smart.sdk.optimus.lock.bean.ble.UnlockMode;
import com.tuya.smart.sdk.optimus.lock.bean.ble.UnlockModeDetail;

import java.util.ArrayList;
import java.util.List;

public class LockMemberBusiness extends Business {
    public void listMembers(String devId, ResultListener<ArrayList<BLELockUser>> listener) {
        // The reply is decoded element by element into BLELockUser, so the listener receives an
        // ArrayList.
        ApiParams apiParams = new ApiParams("tuya.m.device.member.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, BLELockUser.class, listener);
    }

    public void removeMember(String devId, String userId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.remove", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        // The reply is decoded as a Boolean and handed to the listener as the result.
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The time limit is posted under "timeType" here but under "timesetType" in updateMember, so
     * the two key names must stay distinct when either method is edited.
     */
    public void addMember(String devId, String userName, String opmode, String timeType, String timeset, String avatar, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.add", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("opmode", opmode);
        apiParams.putPostData("avatar", avatar);
        apiParams.putPostData("userName", userName);
        apiParams.putPostData("timeType", timeType);
        apiParams.putPostData("timeset", timeset);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void getLockId(String devId, String userId, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.lockid", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        // The reply is decoded as a plain String.
        asyncRequest(apiParams, String.class, listener);
    }

    public void syncOpmodes(String devId, List<String> dpIds, ResultListener<SyncData> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.opmode.sync.rise", "2.0");
        apiParams.putPostData("devId", devId);
        // dpIds is posted as the List itself, whereas the history methods below post its
        // toString() text; the two forms must not be swapped.
        apiParams.putPostData("dpIds", dpIds);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SyncData.class, listener);
    }

    /**
     * The list is filtered by a single opmode string sent with the device id.
     */
    public void listOpmodes(String devId, String opmode, ResultListener<ArrayList<UnlockMode>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.opmode.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("opmode", opmode);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, UnlockMode.class, listener);
    }

    public void addOpmode(String devId, String unlockId, String userId, String unlockName, ResultListener<AddOpmodeResult> listener) {
        // This call uses version "3.0" and its reply decodes into AddOpmodeResult instead of a
        // Boolean, so the listener gets more than a success flag.
        ApiParams apiParams = new ApiParams("tuya.m.device.member.opmode.add", "3.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("unlockId", unlockId);
        apiParams.putPostData("userId", userId);
        apiParams.putPostData("unlockName", unlockName);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AddOpmodeResult.class, listener);
    }

    /**
     * The entry is named by opmodeId, the same identifier removeOpmode posts.
     */
    public void updateOpmode(String devId, String opmodeId, String userId, String unlockName, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.opmode.update", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("opmodeId", opmodeId);
        apiParams.putPostData("userId", userId);
        apiParams.putPostData("unlockName", unlockName);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The argument order differs from addMember: userId comes second, and timesetType takes the
     * place of timeType.
     */
    public void updateMember(String devId, String userId, String userName, String opmode, String timesetType, String timeset, String avatar, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.update", "1.0");
        apiParams.putPostData("userId", userId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("opmode", opmode);
        apiParams.putPostData("avatar", avatar);
        apiParams.putPostData("userName", userName);
        apiParams.putPostData("timesetType", timesetType);
        apiParams.putPostData("timeset", timeset);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void removeOpmode(String devId, String opmodeId, String userId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.opmode.remove", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("opmodeId", opmodeId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Only devId is posted, with no userId, unlike getMemberDetail below, which posts both and
     * uses version "2.0".
     */
    public void getMember(String devId, ResultListener<BLELockUser> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.get", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BLELockUser.class, listener);
    }

    public void getOpmode(String devId, String userId, ResultListener<UnlockModeDetail> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.opmode.get", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UnlockModeDetail.class, listener);
    }

    public void listPanelMembers(String devId, ResultListener<ArrayList<BLELockUser>> listener) {
        // Same fields and decoding as listMembers; only the API name differs.
        ApiParams apiParams = new ApiParams("tuya.m.device.member.panel.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams,  BLELockUser.class, listener);
    }

    public void getMemberDetail(String devId, String userId, ResultListener<BLELockUser> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.member.detail", "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BLELockUser.class, listener);
    }

    /**
     * Only offset and limit vary; startTime and endTime are fixed at 0 and userName and userId at
     * empty strings. dpIds must be non-null because toString() is called on it, and it goes out as
     * text: a list of "1" and "2" becomes "[1, 2]".
     */
    public void getHistoryList(String devId, List<String> dpIds, int offset, int limit, ResultListener<Record> listener) {
        ApiParams apiParams = new ApiParams("m.smart.scale.history.get.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpIds", dpIds.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    public void listHistoryRecords(String devId, List<String> dpIds, int offset, int limit, ResultListener<Record> listener) {
        // Posts the same fields as getHistoryList plus homeId fixed at 0, under a different API
        // name.
        ApiParams apiParams = new ApiParams("tuya.m.scale.history.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpIds", dpIds.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.putPostData("homeId", 0);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }

    /**
     * dpId and dpValue are posted as strings; removeHijackingConfig sends the same three fields
     * under its own API name.
     */
    public void addHijackingConfig(String devId, String dpId, String dpValue, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.scale.hijacking.add.config", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("dpValue", dpValue);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void removeHijackingConfig(String devId, String dpId, String dpValue, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.scale.hijacking.remove.config", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("dpValue", dpValue);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Same fixed fields and toString() form of dpIds as getHistoryList, with only the API name
     * changed; WifiLockBusiness.getHijackingRecords sends an identical request.
     */
    public void getHijackingHistory(String devId, List<String> dpIds, int offset, int limit, ResultListener<Record> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.scale.history.get.hijacking", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpIds", dpIds.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, listener);
    }
}
