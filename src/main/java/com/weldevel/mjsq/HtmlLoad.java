/*
 * Opens the URL passed in extra "URL" in an embedded WebView with JavaScript on, and shows it
 * under the "TITLE" extra. The back button walks back through the page history before closing the
 * screen.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页 (广告、链接): 显示传入的 TITLE 和 URL
 */
public class HtmlLoad extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_load);
        String title = getIntent().getStringExtra("TITLE");
        String url = getIntent().getStringExtra("URL");
        findViewById(R.id.regis_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title)).setText(title);
        ((TextView) findViewById(R.id.html_url_tv)).setText(url);
        webView = (WebView) findViewById(R.id.html_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        // With no URL the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            // Back goes to the previous page first; the screen closes only once there is no page
            // history left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
