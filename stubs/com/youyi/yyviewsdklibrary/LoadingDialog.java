// Stand-in for the vendor SDK's loading dialog: a plain message dialog.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class LoadingDialog {
    public enum DialogType { CENTER }

    private static Dialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = new AlertDialog.Builder(context).setMessage(msg).setCancelable(cancelable).show();
    }

    public static void hidden() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
