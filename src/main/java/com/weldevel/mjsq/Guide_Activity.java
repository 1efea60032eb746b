/*
 * Shows the guide layout; tapping the start view opens Login_Activity and finishes this screen, so
 * going back from login does not return to the guide.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 引导页（首次安装时由欢迎页打开），点击后进入登录
 */
public class Guide_Activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_layout);
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start) {
            startActivity(new Intent(this, Login_Activity.class));
            finish();
        }
    }
}
