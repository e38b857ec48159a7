/*
 * Shows a web page under a title bar: startActivity puts "title" and "url" in the intent, and
 * initView reads them back by the same keys, makes the back image finish the screen and loads the
 * address with JavaScript on. activity_web must contain title, back_image and webview.
 */
package com.pelvimex.xdk.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;

/**
 * 网页：标题栏加WebView
 */
public class WebActivity extends BaseActivity {

    public static void startActivity(Context context, String title, String url) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
