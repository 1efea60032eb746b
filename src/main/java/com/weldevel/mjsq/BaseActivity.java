/*
 * Base for the app's activities. Each instance is added to MyActivityManager in onCreate and
 * removed in onDestroy. Both overridden setContentView calls also apply the theme status bar
 * color. Small helpers start activities and show toasts.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weldevel.mjsq.base.MyActivityManager;
import com.weldevel.util.Util;
import com.weldevel.util.statusbar.StatusBarUtil;

/**
 * 所有页面的基类：登记到 MyActivityManager、设置状态栏、页面跳转和提示
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Created with the activity itself during construction, before onCreate runs.
     */
    protected RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Applied after the content is set, so a subclass that calls either overload gets the
        // colored bar without extra code.
        setStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_primary_color), 0);
    }

    protected void setClass(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startActivity(intent);
    }

    public void showToast(String msg) {
        // Uses the application context, whereas DisplayToast uses this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void DisplayToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showProgressDialog(Context context, String msg) {
        Util.showLoadDialog(context, msg);
    }
}
