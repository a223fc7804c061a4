package com.telvalix.xiazmswipdel.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.telvalix.xiazmswipdel.AD.MyApp;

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
}
