/*
 * Shows toasts one at a time: each new message cancels the previous toast, which is held in a
 * static field, before showing its own.
 */
package com.weldevel.mjsq.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示；时长参数按 Toast 时长理解（LENGTH_LONG 为长，其余为短）
 */
public class ToastUtil {

    private static Toast toast;

    public static void showMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage1(Context context, String msg, int duration) {
        show(context, msg, duration);
    }

    public static void show(Context context, String msg, int duration) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Builds the toast from the application context. Any duration other than LENGTH_LONG, for
        // example 5000, becomes LENGTH_SHORT.
        toast = Toast.makeText(context.getApplicationContext(), msg,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
