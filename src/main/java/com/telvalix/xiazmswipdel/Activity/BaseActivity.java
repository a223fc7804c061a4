/*
 * Common base for the app's screens. Each instance joins MyApp's shared screen list on creation
 * and leaves it on destruction, so the app can finish every open screen on exit. It also wires the
 * layout's title bar.
 */
package com.telvalix.xiazmswipdel.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmswipdel.AD.MyApp;
import com.telvalix.xiazmswipdel.R;

/**
 * Base of every screen: registers it with MyApp while it exists.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.mActivityList.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.mActivityList.remove(this);
    }

    /**
     * Binds the layout's id_title_bar: back closes the screen, the menu runs onMenu (if any).
     */
    protected TitleBarView initTitleBar(final Runnable onMenu) {
        // Needs setContentView to have run first, with a layout that contains id_title_bar.
        // Otherwise findViewById returns null and the listener call below throws.
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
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
                // A null onMenu leaves the menu button doing nothing.
                if (onMenu != null) {
                    onMenu.run();
                }
            }
        });
        return titleBar;
    }
}
