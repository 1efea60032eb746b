/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay app or server is reached. payV2 answers at
   once as the user leaving the cashier unpaid (resultStatus "6001"); only a test's own call to setNextResultStatus
   makes the next answer something else (e.g. "9000", paid). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests: the status the next payV2 answers with (once); afterwards it answers unpaid again. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /** For tests: the order string the last payV2 was given. */
    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            status = nextResultStatus != null ? nextResultStatus : "6001";
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        // Always empty, even on "9000"; the SDK fills it with the signed pay result.
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
