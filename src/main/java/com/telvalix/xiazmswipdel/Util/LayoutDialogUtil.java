/*
 * Builds two kinds of dialog. The first is a plain Dialog inflated from a layout resource, pinned
 * to the bottom at full width, shown at once and returned so the caller can find and wire its
 * views. The second is a confirm AlertDialog that reports which button was pressed through
 * OnResultClickListener.
 */
package com.telvalix.xiazmswipdel.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialogs built from a layout, or a plain confirm dialog.
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /*底部弹出的对话框，已显示*/
    public static Dialog createBottomDailog(Context context, int layoutId, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window layout is set after setContentView so the content fills the screen width and
        // takes only the height it needs, anchored to the bottom by the gravity above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /*确认对话框：确定回调true，取消回调false*/
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable,
                                      boolean showCancel, String cancelText, String sureText,
                                      final OnResultClickListener listener) {
        // Only the buttons call the listener. If cancelable is true and the user dismisses with
        // back or an outside tap, the listener is called with neither value.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        // When showCancel is false there is only the positive button, so the listener can only
        // ever receive true.
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.show();
    }
}
