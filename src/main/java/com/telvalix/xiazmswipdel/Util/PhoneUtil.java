/*
 * Returns the device brand and model as reported by android.os.Build; nothing is cached or
 * formatted here.
 */
package com.telvalix.xiazmswipdel.Util;

import android.os.Build;

public class PhoneUtil {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
