package com.telvalix.xiazmswipdel.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Keeps the open screens, so that exit() can close them all.
 */
public class MyApp extends Application {
    private static MyApp mMyApp;
    /** BaseActivity adds each screen on create and removes it on destroy. */
    public static final List<Activity> mActivityList = new ArrayList<>();

    public static Context getContext() {
        return mMyApp.getApplicationContext();
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
    }

    /*退出APP*/
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
