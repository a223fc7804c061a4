package com.telvalix.xiazmswipdel.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmswipdel.R;

/**
 * 功能：网页。Shows the "title" extra in the title bar and loads the "url" extra.
 */
public class BaseWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });

        WebView webView = (WebView) findViewById(R.id.id_webview);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
