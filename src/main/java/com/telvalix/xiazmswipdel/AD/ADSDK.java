// Ad stand-in: the ad service is not part of this build, so no ad shows and the listener is answered at once.
package com.telvalix.xiazmswipdel.AD;

import android.app.Activity;

/**
 * HOST serves the pages shipped in the app's assets.
 */
public class ADSDK {
    public static boolean mIsGDT = false;
    public static final String HOST = "file:///android_asset";
    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }

    public void showAD(Activity activity, boolean flag, OnADFinishListener listener) {
        listener.result(false);
    }
}
