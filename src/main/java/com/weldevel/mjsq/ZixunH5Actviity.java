/*
 * News detail screen: it shows the "title" extra as the heading and renders the "h5text" extra as
 * HTML, with null extras shown as empty.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 资讯详情：显示新闻正文 (extra "h5text" 为 HTML，"title" 为标题)
 */
public class ZixunH5Actviity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String h5text = intent.getStringExtra("h5text");
        ((TextView) findViewById(R.id.base_title)).setText(title == null ? "" : title);
        findViewById(R.id.back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Relative URLs in the HTML, such as image src paths, resolve against the base URL given
        // here, so the HTML can hold bare file names.
        webView.loadDataWithBaseURL("http://203.0.113.10:8080/images/", h5text == null ? "" : h5text,
                "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
