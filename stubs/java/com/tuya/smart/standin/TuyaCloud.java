/* Stand-in for the Tuya smart-home SDK: the cloud and the devices, kept in memory in this process.
 * Users (uid -> home), homes with their devices (product, online flag, dps), gateways with sub-devices,
 * lock temporary passwords, lock records and lock members. A run starts empty: users and homes appear on
 * the first login, devices only through pairing. Devices "in pairing mode" (reset, waiting near the phone)
 * are the physical side: by default one gateway, Q7 lock, 2-key switch, light, curtain, smoke alarm and
 * Dawenxi lock wait (DEFAULT_PAIRING); a removed device resets and waits again.
 * Verification codes cannot be sent as SMS, so they are written to the log (tag TuyaStandIn).
 * Every answer is delivered on the main thread. No outside host is called. */
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class TuyaCloud {
    public static final String TAG = "TuyaStandIn";

    /** devices waiting in pairing mode when a run starts */
    public static final String[] DEFAULT_PAIRING = {"gateway", "q7_lock", "switch_2", "light", "curtain",
            "smoke_alarm", "dawenxi_lock"};

    private static TuyaCloud instance = new TuyaCloud();

    public static synchronized TuyaCloud get() {
        return instance;
    }

    /** Forgets every user, home and device (a fresh cloud), e.g. between two runs in one process. */
    public static synchronized void reset() {
        instance = new TuyaCloud();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** An error as the cloud reports it. */
    static final class CloudError extends Exception {
        final String code;

        CloudError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class UserRec {
        String uid;
        String ecode;
        long homeId;
        String mobile;
    }

    static final class HomeRec {
        long homeId;
        String name;
    }

    static final class DevRec {
        String devId;
        String name;
        TuyaProduct product;
        long homeId;
        String gatewayId;
        boolean online = true;
        String localKey;
        HashMap<String, Object> dps = new LinkedHashMap<>();
    }

    static final class TempPw {
        int id;
        String name;
        String password;
        long effectiveTime;
        long invalidTime;
        long createTime;
    }

    static final class LockRecord {
        String dpId;
        String code;
        int passwordNumber;
        long createTime;
        String userName;
    }

    static final class LockMember {
        String userId;
        String userName;
    }

    private final Map<String, UserRec> users = new HashMap<>();
    private final Map<Long, HomeRec> homes = new LinkedHashMap<>();
    private final Map<String, DevRec> devices = new LinkedHashMap<>();
    private final Map<String, String> validateCodes = new HashMap<>();
    /**
     * Tokens are never removed, so one stays valid for any number of pairings for the whole run,
     * unlike the Tuya cloud, where a pairing token expires after a while.
     */
    private final Map<String, Long> tokens = new HashMap<>();
    private final LinkedList<String> inPairingMode = new LinkedList<>(Arrays.asList(DEFAULT_PAIRING));
    private final Map<String, List<TempPw>> tempPasswords = new HashMap<>();
    private final Map<String, List<LockRecord>> records = new HashMap<>();
    private final Map<String, List<LockMember>> lockMembers = new HashMap<>();
    private final Map<String, List<IDevListener>> listeners = new HashMap<>();
    private final Random random = new Random();
    private String sessionUid;
    private INeedLoginListener needLoginListener;
    private long nextHomeId = 30001;
    private int nextNo = 1;

    // ------------------------------------------------------------------ the physical side (tests, runs)

    /** Replaces the devices waiting in pairing mode by these product keys (see TuyaProduct.get). */
    public synchronized void setDevicesInPairingMode(String... productKeys) {
        inPairingMode.clear();
        for (String k : productKeys) {
            putInPairingMode(k);
        }
    }

    /** A device of this product is reset and waits to be paired. */
    public synchronized void putInPairingMode(String productKey) {
        if (TuyaProduct.get(productKey) == null) throw new IllegalArgumentException("unknown product " + productKey);
        inPairingMode.add(productKey);
    }

    /** A paired device loses or regains its connection (power, network). */
    public synchronized void setOnline(String devId, final boolean online) {
        DevRec d = devices.get(devId);
        if (d == null) return;
        d.online = online;
        for (final IDevListener l : listenersOf(devId)) {
            final String id = devId;
            post(() -> l.onStatusChanged(id, online));
        }
    }

    /** The last verification code "sent" to this phone, or null. */
    public synchronized String lastValidateCode(String phone) {
        return validateCodes.get(phone);
    }

    // ------------------------------------------------------------------ user

    /** kept for the app; the stand-in's session does not expire, so it is not called */
    public synchronized void setNeedLoginListener(INeedLoginListener l) {
        needLoginListener = l;
    }

    /**
     * The app signs its own users in by uid (their mobile number); the uid is trusted as the app server
     * vouches for it, so the password is not compared (the app sends two different ones for one uid).
     */
    synchronized Object[] loginOrRegisterWithUid(String countryCode, String uid, boolean createHome) throws CloudError {
        if (TextUtils.isEmpty(uid)) throw new CloudError("USER_NAME_IS_EMPTY", "用户名不能为空");
        UserRec u = users.get(uid);
        if (u == null) {
            u = new UserRec();
            u.uid = uid;
            u.ecode = Integer.toHexString(random.nextInt());
            users.put(uid, u);
            Log.i(TAG, "registered user " + uid);
        }
        if (u.homeId == 0 && createHome) {
            HomeRec h = new HomeRec();
            h.homeId = nextHomeId++;
            h.name = "我的家";
            homes.put(h.homeId, h);
            u.homeId = h.homeId;
        }
        sessionUid = uid;
        return new Object[]{new User(u.uid, u.ecode), u.homeId};
    }

    synchronized void getValidateCode(String countryCode, String phone) throws CloudError {
        if (TextUtils.isEmpty(phone) || !phone.matches("\\d{5,15}")) throw new CloudError("PHONE_ILLEGAL", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        validateCodes.put(phone, code);
        Log.i(TAG, "verification code for +" + countryCode + " " + phone + ": " + code);
    }

    synchronized void bindMobile(String countryCode, String phone, String code) throws CloudError {
        UserRec u = sessionUid == null ? null : users.get(sessionUid);
        if (u == null) throw new CloudError("USER_SESSION_LOSS", "登录已失效，请重新登录");
        String expected = validateCodes.get(phone);
        if (expected == null || !expected.equals(code)) throw new CloudError("IllegalVerifyCode", "验证码错误");
        validateCodes.remove(phone);
        if (phone.equals(u.mobile)) throw new CloudError("USER_ALREADY_BIND", "该手机号已绑定");
        for (UserRec other : users.values()) {
            if (other != u && phone.equals(other.mobile)) throw new CloudError("MOBILE_BIND_OTHER", "该手机号已绑定其他账号");
        }
        u.mobile = phone;
    }

    // ------------------------------------------------------------------ homes and devices

    synchronized HomeBean getHomeDetail(long homeId) throws CloudError {
        HomeRec h = homes.get(homeId);
        if (h == null) throw new CloudError("HOME_NOT_EXIST", "家庭不存在");
        List<DeviceBean> list = new ArrayList<>();
        for (DevRec d : devices.values()) {
            if (d.homeId == homeId) list.add(snapshot(d));
        }
        return new HomeBean(h.homeId, h.name, list);
    }

    synchronized List<DeviceBean> getSubDevList(String gatewayId) throws CloudError {
        device(gatewayId);
        List<DeviceBean> list = new ArrayList<>();
        for (DevRec d : devices.values()) {
            if (gatewayId.equals(d.gatewayId)) list.add(snapshot(d));
        }
        return list;
    }

    synchronized DeviceBean getDeviceBean(String devId) {
        DevRec d = devId == null ? null : devices.get(devId);
        return d == null ? null : snapshot(d);
    }

    private DeviceBean snapshot(DevRec d) {
        return new DeviceBean(d.devId, d.name, d.product.iconUrl, d.product.productId, d.localKey, d.online,
                new HashMap<>(d.dps), d.product.bean(), null);
    }

    private DevRec device(String devId) throws CloudError {
        DevRec d = devId == null ? null : devices.get(devId);
        if (d == null) throw new CloudError("DEVICE_NOT_EXIST", "设备不存在");
        return d;
    }

    synchronized void rename(String devId, String name) throws CloudError {
        DevRec d = device(devId);
        if (TextUtils.isEmpty(name)) throw new CloudError("NAME_IS_EMPTY", "名称不能为空");
        d.name = name;
        for (final IDevListener l : listenersOf(devId)) {
            post(() -> l.onDevInfoUpdate(devId));
        }
    }

    synchronized void remove(String devId) throws CloudError {
        DevRec d = device(devId);
        List<DevRec> gone = new ArrayList<>();
        gone.add(d);
        for (DevRec sub : devices.values()) {
            if (devId.equals(sub.gatewayId)) gone.add(sub);
        }
        for (DevRec g : gone) {
            devices.remove(g.devId);
            tempPasswords.remove(g.devId);
            records.remove(g.devId);
            lockMembers.remove(g.devId);
            // a removed device is reset by the cloud and waits to be paired again
            inPairingMode.add(g.product.key);
            for (final IDevListener l : listenersOf(g.devId)) {
                final String id = g.devId;
                post(() -> l.onRemoved(id));
            }
        }
        Log.i(TAG, "removed device " + devId);
    }

    /** Keys are dp codes; an unknown code throws IllegalArgumentException (nothing is sent). */
    synchronized Map<String, Object> codesToIds(String devId, Map<String, Object> commands) throws CloudError {
        DevRec d = device(devId);
        Map<String, Object> byId = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : commands.entrySet()) {
            SchemaBean s = d.product.byCode(e.getKey());
            if (s == null) throw new IllegalArgumentException("dp code not in schema: " + e.getKey());
            byId.put(s.getId(), e.getValue());
        }
        return byId;
    }

    /** Sets dps (dp id -> value) on a device, as the device reports them back. */
    synchronized void publish(String devId, Map<String, Object> byId) throws CloudError {
        DevRec d = device(devId);
        if (!d.online || (d.gatewayId != null && devices.containsKey(d.gatewayId) && !devices.get(d.gatewayId).online)) {
            throw new CloudError("DEVICE_OFFLINE", "设备已离线");
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : byId.entrySet()) {
            SchemaBean s = d.product.byId(e.getKey());
            if (s == null) throw new CloudError("DP_NOT_EXIST", "设备不支持该功能: " + e.getKey());
            changes.put(s.getId(), coerce(d.product, s, e.getValue()));
        }
        // The dps change at the moment of publishing, and onDpUpdate is posted to listeners right
        // away; with the SDK, the command goes to the device and the update arrives only when the
        // device reports it.
        d.dps.putAll(changes);
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            // Lock records appear here only when the remote-unlock dp is set through publish, each
            // as unlock_app with password number 0; a real lock also reports the other ways it was
            // opened.
            if (e.getKey().equals(d.product.remoteUnlockDp) && isUnlock(e.getValue())) {
                addRecord(d, "unlock_app", 0);
            }
        }
        final String json = JSON.toJSONString(changes);
        Log.i(TAG, "dps of " + devId + " <- " + json);
        for (final IDevListener l : listenersOf(devId)) {
            post(() -> l.onDpUpdate(devId, json));
        }
    }

    private static boolean isUnlock(Object v) {
        return Boolean.TRUE.equals(v) || (v instanceof String && !((String) v).isEmpty());
    }

    private static Object coerce(TuyaProduct p, SchemaBean s, Object v) throws CloudError {
        switch (s.getType()) {
            case SchemaBean.BOOL:
                if (v instanceof Boolean) return v;
                break;
            case SchemaBean.VALUE:
                if (v instanceof Number) return ((Number) v).intValue();
                break;
            case SchemaBean.ENUM:
                if (v instanceof String && p.enumRanges.get(s.getId()).contains(v)) return v;
                break;
            default:
                if (v != null) return v instanceof String ? v : String.valueOf(v);
        }
        throw new CloudError("DP_VALUE_ILLEGAL", "数据格式错误: " + s.getCode() + "=" + v);
    }

    private void addRecord(DevRec d, String code, int passwordNumber) {
        SchemaBean s = d.product.byCode(code);
        LockRecord r = new LockRecord();
        r.dpId = s == null ? code : s.getId();
        r.code = code;
        r.passwordNumber = passwordNumber;
        r.createTime = System.currentTimeMillis();
        r.userName = sessionUid == null ? "App" : sessionUid;
        listOf(records, d.devId).add(r);
    }

    synchronized void addListener(String devId, IDevListener l) {
        listOf(listeners, devId).add(l);
    }

    synchronized void removeListener(String devId, IDevListener l) {
        listOf(listeners, devId).remove(l);
    }

    private List<IDevListener> listenersOf(String devId) {
        return new ArrayList<>(listOf(listeners, devId));
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String key) {
        List<T> l = map.get(key);
        if (l == null) {
            l = new ArrayList<>();
            map.put(key, l);
        }
        return l;
    }

    // ------------------------------------------------------------------ pairing

    synchronized String getActivatorToken(long homeId) throws CloudError {
        if (!homes.containsKey(homeId)) throw new CloudError("HOME_NOT_EXIST", "家庭不存在");
        String token = "AY" + Long.toHexString(random.nextLong() & 0xffffffffffL);
        tokens.put(token, homeId);
        return token;
    }

    /**
     * One pairing attempt: takes a waiting device of the given kind and adds it to the token's home (or under
     * the gateway). Returns null while no such device waits.
     */
    synchronized DeviceBean pair(int kind, String token, String gatewayId) throws CloudError {
        long homeId;
        if (kind == TuyaProduct.KIND_ZIGBEE) {
            DevRec gw = device(gatewayId);
            if (!gw.online) throw new CloudError("DEVICE_OFFLINE", "网关已离线");
            homeId = gw.homeId;
        } else {
            Long h = token == null ? null : tokens.get(token);
            if (h == null || !homes.containsKey(h)) throw new CloudError("TOKEN_INVALID", "配网token无效");
            homeId = h;
        }
        for (Iterator<String> it = inPairingMode.iterator(); it.hasNext(); ) {
            TuyaProduct p = TuyaProduct.get(it.next());
            if (p.kind != kind) continue;
            it.remove();
            DevRec d = new DevRec();
            d.devId = String.format("tydev%04d%08x", nextNo++, random.nextInt());
            d.name = p.name;
            d.product = p;
            d.homeId = homeId;
            d.gatewayId = kind == TuyaProduct.KIND_ZIGBEE ? gatewayId : null;
            d.localKey = Long.toHexString(random.nextLong());
            for (SchemaBean s : p.schema) {
                d.dps.put(s.getId(), p.initialValue(s));
            }
            devices.put(d.devId, d);
            Log.i(TAG, "paired " + p.key + " as " + d.devId + " in home " + homeId);
            return snapshot(d);
        }
        return null;
    }

    // ------------------------------------------------------------------ lock cloud API (Business)

    /** Answer of one API call: result is any fastjson-serialisable value. */
    public static final class ApiAnswer {
        public final boolean success;
        public final Object result;
        public final String errorCode;
        public final String errorMsg;

        ApiAnswer(boolean success, Object result, String errorCode, String errorMsg) {
            this.success = success;
            this.result = result;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    public synchronized ApiAnswer callApi(ApiParams params) {
        try {
            return new ApiAnswer(true, answer(params.getApiName(), params.getPostData()), null, null);
        } catch (CloudError e) {
            return new ApiAnswer(false, null, e.code, e.getMessage());
        }
    }

    private Object answer(String api, JSONObject post) throws CloudError {
        switch (api) {
            case "tuya.m.device.lock.dynapwd.get": {
                DevRec d = lock(post.getString("devId"));
                JSONObject o = new JSONObject();
                o.put("dynamicPassword", dynamicPassword(d.devId, System.currentTimeMillis()));
                return o;
            }
            case "tuya.m.device.lock.temppwd.list": {
                DevRec d = lock(post.getString("devId"));
                long now = System.currentTimeMillis();
                JSONArray a = new JSONArray();
                for (TempPw t : listOf(tempPasswords, d.devId)) {
                    JSONObject o = new JSONObject();
                    o.put("id", t.id);
                    o.put("name", t.name);
                    o.put("effectiveTime", t.effectiveTime);
                    o.put("invalidTime", t.invalidTime);
                    o.put("createTime", t.createTime);
                    // Status depends only on invalidTime here: 3 before it and 5 from then on,
                    // also for a password not yet effective; the Tuya cloud also reports a
                    // password that is still waiting to be sent to the lock.
                    o.put("status", now < t.invalidTime ? 3 : 5);
                    a.add(o);
                }
                return a;
            }
            case "tuya.m.device.lock.temppwd.create": {
                DevRec d = lock(post.getString("devId"));
                String name = post.getString("name");
                String password = post.getString("password");
                long effective = post.getLongValue("effectiveTime");
                long invalid = post.getLongValue("invalidTime");
                if (TextUtils.isEmpty(name)) throw new CloudError("PARAM_ILLEGAL", "请输入密码名称");
                if (password == null || !password.matches("\\d{7}")) throw new CloudError("PARAM_ILLEGAL", "密码须为7位数字");
                if (invalid <= effective || invalid <= System.currentTimeMillis()) {
                    throw new CloudError("PARAM_ILLEGAL", "失效时间须晚于生效时间和当前时间");
                }
                for (TempPw t : listOf(tempPasswords, d.devId)) {
                    if (t.password.equals(password)) throw new CloudError("PASSWORD_EXIST", "该密码已存在");
                }
                TempPw t = new TempPw();
                t.id = nextNo++;
                t.name = name;
                t.password = password;
                t.effectiveTime = effective;
                t.invalidTime = invalid;
                t.createTime = System.currentTimeMillis();
                listOf(tempPasswords, d.devId).add(t);
                return Boolean.TRUE;
            }
            case "tuya.m.device.lock.temppwd.del": {
                DevRec d = lock(post.getString("devId"));
                int id = post.getIntValue("id");
                for (Iterator<TempPw> it = listOf(tempPasswords, d.devId).iterator(); it.hasNext(); ) {
                    if (it.next().id == id) {
                        it.remove();
                        return Boolean.TRUE;
                    }
                }
                throw new CloudError("PASSWORD_NOT_EXIST", "密码不存在");
            }
            case "m.smart.scale.history.get.list":
            case "tuya.m.scale.history.get.hijacking": {
                DevRec d = lock(post.getString("devId"));
                Set<String> dpIds = new HashSet<>();
                String raw = post.getString("dpIds");
                for (String s : raw == null ? new String[0] : raw.replace("[", "").replace("]", "").split(",")) {
                    if (!s.trim().isEmpty()) dpIds.add(s.trim());
                }
                List<LockRecord> hits = new ArrayList<>();
                for (LockRecord r : listOf(records, d.devId)) {
                    if (dpIds.contains(r.dpId)) hits.add(r);
                }
                Collections.reverse(hits);
                int offset = Math.max(0, post.getIntValue("offset"));
                int limit = post.getIntValue("limit") <= 0 ? hits.size() : post.getIntValue("limit");
                JSONArray datas = new JSONArray();
                for (int i = offset; i < hits.size() && i < offset + limit; i++) {
                    LockRecord r = hits.get(i);
                    JSONObject rel = new JSONObject();
                    rel.put("unlockType", r.code);
                    rel.put("passwordNumber", r.passwordNumber);
                    JSONObject o = new JSONObject();
                    o.put("unlockRelation", rel);
                    o.put("createTime", r.createTime);
                    o.put("userName", r.userName);
                    o.put("devId", d.devId);
                    datas.add(o);
                }
                JSONObject o = new JSONObject();
                o.put("datas", datas);
                o.put("totalCount", hits.size());
                o.put("hasNext", offset + limit < hits.size());
                return o;
            }
            case "tuya.m.scale.history.user.add": {
                JSONObject q = JSON.parseObject(post.getString("query"));
                DevRec d = lock(q.getString("devId"));
                if (TextUtils.isEmpty(q.getString("userName"))) throw new CloudError("PARAM_ILLEGAL", "请输入成员名称");
                LockMember m = new LockMember();
                m.userId = String.valueOf(nextNo++);
                m.userName = q.getString("userName");
                listOf(lockMembers, d.devId).add(m);
                JSONObject o = new JSONObject();
                o.put("userId", m.userId);
                return o;
            }
            case "tuya.m.scale.history.door.user.list": {
                DevRec d = lock(post.getString("devId"));
                JSONArray a = new JSONArray();
                for (LockMember m : listOf(lockMembers, d.devId)) {
                    JSONObject o = new JSONObject();
                    o.put("userId", m.userId);
                    o.put("userName", m.userName);
                    a.add(o);
                }
                JSONObject o = new JSONObject();
                o.put("users", a);
                return o;
            }
            case "tuya.m.scale.history.user.update": {
                JSONObject q = JSON.parseObject(post.getString("query"));
                member(lock(q.getString("devId")), q.getString("userId")).userName = q.getString("userName");
                return Boolean.TRUE;
            }
            case "m.smart.scale.history.user.delete": {
                DevRec d = lock(post.getString("devId"));
                listOf(lockMembers, d.devId).remove(member(d, post.getString("userId")));
                return Boolean.TRUE;
            }
            // This call always answers with an error in this stub, whereas the Tuya cloud answers
            // it with signing data for a file upload.
            case "tuya.m.storage.upload.sign":
                throw new CloudError("STORAGE_NOT_AVAILABLE", "暂不支持上传文件");
            default:
                // the Bluetooth lock APIs (LockMemberBusiness) have no Bluetooth lock behind them here
                throw new CloudError("API_NOT_SUPPORTED", "不支持的接口: " + api);
        }
    }

    private DevRec lock(String devId) throws CloudError {
        DevRec d = device(devId);
        if (!"ms".equals(d.product.category)) throw new CloudError("DEVICE_NOT_LOCK", "该设备不是门锁");
        return d;
    }

    private LockMember member(DevRec d, String userId) throws CloudError {
        for (LockMember m : listOf(lockMembers, d.devId)) {
            if (m.userId.equals(userId)) return m;
        }
        throw new CloudError("USER_NOT_EXIST", "成员不存在");
    }

    /** 8 digits computed from the lock and the current 5-minute window */
    static String dynamicPassword(String devId, long now) {
        long window = now / (5 * 60 * 1000L);
        int h = (devId + ":" + window).hashCode();
        return String.format("%08d", (h & 0x7fffffff) % 100000000);
    }
}
