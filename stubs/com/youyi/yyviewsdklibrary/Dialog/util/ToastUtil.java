// Stand-in for the vendor SDK's toast helper: plain Android toasts.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtil {
    public static void success(String msg) {
        Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void err(String msg) {
        Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_LONG).show();
    }
}
