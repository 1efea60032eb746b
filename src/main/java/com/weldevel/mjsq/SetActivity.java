package com.weldevel.mjsq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.util.PrefrenceUtils;

/**
 * 设置：修改密码、版本信息、退出登录
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ((TextView) findViewById(R.id.base_title)).setText("设置");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rel_set_pwd).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);

        String version = "";
        try {
            // versionName comes from this package's own PackageInfo; if the lookup fails, the
            // label shows only the prefix with an empty version.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + version);
        String copyright = PrefrenceUtils.getStringUser_("COPYRIGHT", this);
        ((TextView) findViewById(R.id.tv_copyright)).setText("null".equals(copyright) ? "" : copyright);

        // 未登录时不显示退出登录
        if (PrefrenceUtils.getStringUser("state", this).equals("0")) {
            findViewById(R.id.tv_logout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rel_set_pwd:
                // The same "0" check as in onCreate, made again on each tap.
                if (PrefrenceUtils.getStringUser("state", this).equals("0")) {
                    ToastUtil.showMessage(this, "请先登录");
                    openActivity(Login_Activity.class);
                } else {
                    openActivity(SetPwdActivity.class);
                }
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * 退出登录：清除登录时保存的用户与房屋信息（保留登录页回填用的手机号和记住的密码），回到登录页
     */
    private void logout() {
        // Both values are read before the clear below, because reading them afterwards would
        // return the cleared values.
        String loginMobile = PrefrenceUtils.getStringUser_("LOGIN_MOBILE", this);
        String loginPwd = PrefrenceUtils.getStringUser_("LOGIN_PWD", this);
        // PrefrenceUtils 的用户信息文件
        getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().commit();
        // Written back after the clear so the login screen can still prefill them.
        PrefrenceUtils.saveUser("LOGIN_MOBILE", loginMobile, this);
        PrefrenceUtils.saveUser("LOGIN_PWD", loginPwd, this);
        ToastUtil.showMessage(this, "已退出登录");

        Intent intent = new Intent(this, Login_Activity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the login screen
        // cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
