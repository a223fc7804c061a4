package com.telvalix.xiazmswipdel.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.telvalix.xiazmswipdel.R;

/**
 * 功能：网页。Shows the "title" extra in the title bar and loads the "url" extra.
 */
public class BaseWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        initTitleBar(null).setTitle(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.id_webview);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
