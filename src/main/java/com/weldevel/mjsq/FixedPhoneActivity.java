/*
 * Shows the fixed-phone layout and closes the screen when the back icon is tapped; it makes no
 * network call and has no other behaviour.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;

/**
 * 固定电话：只有标题和返回
 */
public class FixedPhoneActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_phone);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
