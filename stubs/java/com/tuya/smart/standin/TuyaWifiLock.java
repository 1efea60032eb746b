/* Stand-in for the Tuya smart-home SDK: a Wi-Fi lock (ITuyaLockManager.getWifiLock), built on the app's WifiLockBusiness, whose calls the Business base answers from TuyaCloud. */
package com.tuya.smart.standin;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.TempPasswordBuilder;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.lock.api.callback.RemoteUnlockListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.optimus.lock.DeviceSchemaUtil;
import com.tuya.smart.sdk.optimus.lock.WifiLockBusiness;
import com.tuya.smart.sdk.optimus.lock.bean.AddUserResultBean;
import com.tuya.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordRequestBean;
import com.tuya.smart.sdk.optimus.lock.bean.TempPasswordResultBean;
import com.tuya.smart.sdk.optimus.lock.bean.UpdateUserRequestBean;
import com.tuya.smart.sdk.optimus.lock.bean.WifiLockUserResultBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TuyaWifiLock implements ITuyaWifiLock {
    private final String devId;
    private final WifiLockBusiness business = new WifiLockBusiness();
    private RemoteUnlockListener remoteUnlockListener;

    public TuyaWifiLock(String devId) {
        this.devId = devId;
    }

    /** Passes a failure on to the callback; each success hands the parsed result to a converter. */
    private abstract static class Relay<T, R> implements Business.ResultListener<T> {
        private final ITuyaResultCallback<R> callback;

        Relay(ITuyaResultCallback<R> callback) {
            this.callback = callback;
        }

        abstract R convert(T result);

        @Override
        public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
            if (callback != null) callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
            if (callback != null) callback.onSuccess(convert(bizResult));
        }
    }

    @Override
    public void getDynamicPassword(ITuyaResultCallback<String> callback) {
        business.getDynamicPassword(devId, new Relay<DynamicPasswordBean, String>(callback) {
            @Override
            String convert(DynamicPasswordBean result) {
                return result.dynamicPassword;
            }
        });
    }

    @Override
    public void getLockUsers(ITuyaResultCallback<List<WifiLockUser>> callback) {
        business.listDoorUsers(devId, new Relay<WifiLockUserResultBean, List<WifiLockUser>>(callback) {
            @Override
            List<WifiLockUser> convert(WifiLockUserResultBean result) {
                return result.users == null ? new ArrayList<>() : result.users;
            }
        });
    }

    @Override
    public void createTempPassword(TempPasswordBuilder builder, ITuyaResultCallback<Boolean> callback) {
        TempPasswordRequestBean bean = new TempPasswordRequestBean();
        bean.devId = devId;
        bean.name = builder.getName();
        bean.password = builder.getPassword();
        bean.effectiveTime = builder.getEffectiveTime();
        bean.invalidTime = builder.getInvalidTime();
        business.createTempPassword(bean, new Relay<Boolean, Boolean>(callback) {
            @Override
            Boolean convert(Boolean result) {
                return result;
            }
        });
    }

    @Override
    public void deleteTempPassword(int id, ITuyaResultCallback<Boolean> callback) {
        business.deleteTempPassword(devId, id, new Relay<Boolean, Boolean>(callback) {
            @Override
            Boolean convert(Boolean result) {
                return result;
            }
        });
    }

    @Override
    public void getTempPasswords(ITuyaResultCallback<List<TempPassword>> callback) {
        business.listTempPasswords(devId, new Relay<ArrayList<TempPasswordResultBean>, List<TempPassword>>(callback) {
            @Override
            List<TempPassword> convert(ArrayList<TempPasswordResultBean> result) {
                List<TempPassword> list = new ArrayList<>();
                for (TempPasswordResultBean r : result) {
                    TempPassword t = new TempPassword();
                    t.id = r.id;
                    t.name = r.name;
                    t.effectiveTime = r.effectiveTime;
                    t.invalidTime = r.invalidTime;
                    t.createTime = r.createTime;
                    t.status = r.status;
                    list.add(t);
                }
                return list;
            }
        });
    }

    @Override
    public void addLockUser(String userName, File avatar, List<UnlockRelation> dpIds, ITuyaResultCallback<String> callback) {
        List<String> opInfo = new ArrayList<>();
        if (dpIds != null) {
            for (UnlockRelation r : dpIds) {
                opInfo.add(r.unlockType + "-" + r.passwordNumber);
            }
        }
        // The avatar file is ignored in this stub and an empty avatar is sent, unlike the SDK,
        // which stores the given picture with the new user.
        business.addHistoryUser(devId, userName, "", opInfo, new Relay<AddUserResultBean, String>(callback) {
            @Override
            String convert(AddUserResultBean result) {
                return result.userId;
            }
        });
    }

    @Override
    public void updateLockUser(String userId, String userName, File photo, List<UnlockRelation> dpIds, ITuyaResultCallback<Boolean> callback) {
        UpdateUserRequestBean bean = new UpdateUserRequestBean();
        bean.devId = devId;
        bean.userId = userId;
        bean.userName = userName;
        // The photo and the unlock relations are ignored in this stub, so only the name changes,
        // unlike the SDK, which also updates the user's avatar and unlock methods.
        business.updateScaleUser(bean, new Relay<Boolean, Boolean>(callback) {
            @Override
            Boolean convert(Boolean result) {
                return result;
            }
        });
    }

    @Override
    public void deleteLockUser(String userId, ITuyaResultCallback<Boolean> callback) {
        business.deleteHistoryUser(devId, userId, new Relay<Boolean, Boolean>(callback) {
            @Override
            Boolean convert(Boolean result) {
                return result;
            }
        });
    }

    @Override
    public void setRemoteUnlockListener(RemoteUnlockListener listener) {
        // The listener is only stored and is never called in this stub, unlike the SDK, which
        // calls it when the lock asks for a remote unlock.
        remoteUnlockListener = listener;
    }

    /** Answers through the lock's reply_unlock_request dp. */
    @Override
    public void replyRemoteUnlock(boolean isAgree, final ITuyaResultCallback<Boolean> callback) {
        List<String> ids = dpIdsOf(java.util.Collections.singletonList("reply_unlock_request"));
        if (ids == null || ids.isEmpty()) {
            if (callback != null) callback.onError("DP_NOT_EXIST", "该锁不支持远程开锁应答");
            return;
        }
        TuyaHomeSdk.newDeviceInstance(devId).publishDps("{\"" + ids.get(0) + "\":" + isAgree + "}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(true);
            }
        });
    }

    /** keys are dp codes (unlock_app ...); the second and third arguments are offset and limit */
    @Override
    public void getRecords(List<String> keys, int offset, int limit, ITuyaResultCallback<Record> callback) {
        List<String> ids = dpIdsOf(keys);
        if (ids == null) {
            if (callback != null) callback.onError("DEVICE_NOT_EXIST", "设备不存在");
            return;
        }
        business.getHistoryList(devId, ids, offset, limit, new Relay<Record, Record>(callback) {
            @Override
            Record convert(Record result) {
                if (result.datas == null) result.datas = new ArrayList<>();
                return result;
            }
        });
    }

    @Override
    public void getHijackRecords(int offset, int limit, ITuyaResultCallback<Record> callback) {
        List<String> ids = dpIdsOf(java.util.Collections.singletonList("hijack"));
        if (ids == null) {
            if (callback != null) callback.onError("DEVICE_NOT_EXIST", "设备不存在");
            return;
        }
        business.getHijackingRecords(devId, ids, offset, limit, new Relay<Record, Record>(callback) {
            @Override
            Record convert(Record result) {
                if (result.datas == null) result.datas = new ArrayList<>();
                return result;
            }
        });
    }

    /** dp ids of the codes the lock's schema has; null for an unknown device */
    private List<String> dpIdsOf(List<String> codes) {
        Map<String, SchemaBean> schema = DeviceSchemaUtil.getSchemaMap(devId);
        if (schema == null) return null;
        List<String> ids = new ArrayList<>();
        for (SchemaBean s : schema.values()) {
            if (codes.contains(s.getCode())) ids.add(s.getId());
        }
        return ids;
    }
}
