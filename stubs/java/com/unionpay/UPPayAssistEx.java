/* Stand-in for the UnionPay (云闪付) control UPPayAssistEx: no UnionPay app or server is reached. startPay opens the
   stand-in cashier com.unionpay.uppay.PayActivity for a result (request code 10), which answers at once with
   "pay_result" = "cancel" (unpaid); only a test's own call to setNextPayResult makes the next answer something else
   (e.g. "success"). */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    private static String nextPayResult;

    /** For tests: the "pay_result" the next payment answers with (once): "success", "fail" or "cancel". */
    public static synchronized void setNextPayResult(String payResult) {
        nextPayResult = payResult;
    }

    /** Read by the stand-in cashier: the answer for this payment; afterwards it answers "cancel" again. */
    public static synchronized String takePayResult() {
        String result = nextPayResult != null ? nextPayResult : "cancel";
        nextPayResult = null;
        return result;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, com.unionpay.uppay.PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return PLUGIN_VALID;
    }
}
