/* Stand-in for the SMS verification SDK (cn.smssdk.SMSSDK). No SMS can be sent here and no outside call is made:
   getVerificationCode makes a 4-digit code for the phone, keeps it in memory and writes it to the log (tag "SMSSDK",
   "验证码 <code> 已发送到 +<country> <phone>"); submitVerificationCode checks a code against the one kept for that
   phone. Both answer every registered EventHandler at once, on the caller's thread, as the SDK's callbacks do:
   RESULT_COMPLETE (data = {country, phone}) or RESULT_ERROR (data = Throwable, message {"status":..,"detail":..}). */
package cn.smssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Random random = new Random();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            if (handler != null && !handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.trim().length() == 0) {
            answer(EVENT_GET_VERIFICATION_CODE, error(603, "请填写正确的手机号码"));
            return;
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        synchronized (codes) {
            codes.put(key(country, phone), code);
        }
        Log.i(TAG, "验证码 " + code + " 已发送到 +" + country + " " + phone.trim());
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (codes) {
            sent = phone == null ? null : codes.get(key(country, phone));
        }
        if (sent == null) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, error(467, "请先获取验证码"));
        } else if (code == null || !sent.equals(code.trim())) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, error(468, "验证码错误"));
        } else {
            synchronized (codes) {
                codes.remove(key(country, phone));
            }
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("country", country);
            data.put("phone", phone.trim());
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    /** Forgets the registered handlers and the codes sent (a run's state survives in static fields). */
    public static void reset() {
        synchronized (handlers) {
            handlers.clear();
        }
        synchronized (codes) {
            codes.clear();
        }
    }

    private static String key(String country, String phone) {
        return country + "|" + phone.trim();
    }

    private static Throwable error(int status, String detail) {
        return new Throwable("{\"status\":" + status + ",\"detail\":\"" + detail + "\"}");
    }

    private static void answer(int event, Throwable error) {
        Log.i(TAG, "event " + event + " failed: " + error.getMessage());
        answer(event, RESULT_ERROR, error);
    }

    private static void answer(int event, int result, Object data) {
        List<EventHandler> now;
        synchronized (handlers) {
            now = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler handler : now) {
            handler.afterEvent(event, result, data);
        }
    }
}
