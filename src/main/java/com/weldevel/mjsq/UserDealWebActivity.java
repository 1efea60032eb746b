/*
 * User agreement screen that loads an HTML file bundled in the app's assets into a WebView; the
 * back button only finishes it.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 用户协议：显示随应用附带的协议页面 (assets/user_deal.html)
 */
public class UserDealWebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.base_title)).setText("用户协议");
        findViewById(R.id.back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // The android_asset path maps to the APK's assets folder, so no network is needed.
        webView.loadUrl("file:///android_asset/user_deal.html");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
