/*
 * Holds app-wide UI helpers that use static state. showLoadDialog and dismissLoadDialog share one
 * ProgressDialog and its owning activity, so at most one loading dialog exists at a time.
 * showIntro uses PrefrenceUtils to show each hint once. getData normalizes timestamps or date
 * strings to yyyy-MM-dd HH:mm. The remaining helpers size nested lists, convert dp to pixels and
 * check strings for content.
 */
package com.weldevel.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * 推送消息中的门禁地址
     */
    public static String dooraddress;

    /**
     * Static references to the dialog and its activity; dismissLoadDialog clears both so a
     * finished activity is not retained.
     */
    private static ProgressDialog loadDialog;
    private static Activity loadDialogOwner;

    /**
     * 显示加载框；已有加载框时先关闭再显示新的。context 不是可用的 Activity 时不显示
     */
    public static void showLoadDialog(Context context, String msg) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // Showing a dialog on a finishing or destroyed activity fails with a bad window token.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // If the same activity's dialog is still showing, only the message changes.
        if (loadDialog != null && loadDialog.isShowing() && loadDialogOwner == activity) {
            loadDialog.setMessage(msg);
            return;
        }
        dismissLoadDialog();
        try {
            loadDialog = new ProgressDialog(activity);
            loadDialog.setMessage(msg);
            loadDialog.setCanceledOnTouchOutside(false);
            loadDialog.show();
            loadDialogOwner = activity;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure both fields are reset so a later dismiss has nothing stale to act on.
            loadDialog = null;
            loadDialogOwner = null;
        }
    }

    public static void dismissLoadDialog() {
        if (loadDialog != null) {
            try {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadDialog = null;
            loadDialogOwner = null;
        }
    }

    /**
     * 字符串有内容（非空、非空白、不是 "null"）时返回 true
     */
    public static boolean isNotEmpty(String s) {
        // e.g. "  " and "null" give false, while " null" gives true because the comparison uses
        // the untrimmed text.
        return s != null && s.trim().length() > 0 && !"null".equals(s);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 功能引导：每个 key 只在 target 下方提示一次，点击提示后消失
     */
    public static void showIntro(final Activity activity, final View target, String key, String title, String text) {
        if (activity == null || target == null) {
            return;
        }
        String prefKey = "intro_" + key;
        // The default false covers first use. The flag is stored before the hint is shown, so a
        // hint that fails to show is not retried.
        if ((Boolean) PrefrenceUtils.get(activity, prefKey, false)) {
            return;
        }
        PrefrenceUtils.put(activity, prefKey, true);
        final TextView tv = new TextView(activity);
        tv.setText(title + "\n" + text);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0xCC000000);
        tv.setGravity(Gravity.CENTER);
        int pad = dip2px(activity, 12);
        tv.setPadding(pad, pad, pad, pad);
        final PopupWindow popupWindow = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Posting defers showing until the target's message queue runs; the window-token check
        // skips anchors that are still not attached.
        target.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed() || target.getWindowToken() == null) {
                    return;
                }
                try {
                    popupWindow.showAsDropDown(target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 嵌套在列表中的 ListView 按全部子项设置高度
     */
    public static void setListViewHeightBasedOnChildren(Context context, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // AT_MOST screen width lets items size themselves up to the display width, and an
        // UNSPECIFIED height yields their full content height.
        int width = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers fall only between items, e.g. 3 items of 100px with 2px dividers give 300 + 2*2
        // = 304.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 发布时间显示为 yyyy-MM-dd HH:mm；毫秒时间戳或日期字符串均可
     */
    public static String getData(String date) {
        if (date == null || "null".equals(date)) {
            return "";
        }
        // Digit strings of 10 to 13 characters are read as timestamps and passed to the long
        // overload.
        if (date.matches("\\d{10,13}")) {
            return getData(Long.parseLong(date));
        }
        if (date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")) {
            // A date string that reaches at least the minutes is cut to its first 16 characters,
            // which drops any seconds.
            return date.substring(0, 16);
        }
        return date;
    }

    public static String getData(long time) {
        // Values below 10^11 are taken as seconds, e.g. 1000 becomes 1000000 ms; unlike
        // GetTimeUtil, zero and negative values are scaled too.
        if (time < 100000000000L) {
            time = time * 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 推送别名：本版本不接入推送服务，无需设置
     */
    public static void addAlias(Context context) {
    }
}
