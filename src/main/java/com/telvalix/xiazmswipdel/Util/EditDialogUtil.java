/*
 * Shows an AlertDialog around a single EditText, prefilled with a value and hint and given the
 * caller's input type, and hands the trimmed text to an EditMethod callback when the user
 * confirms. The shared instance holds no fields, so each call builds its own dialog and view.
 */
package com.telvalix.xiazmswipdel.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * A dialog with one text field.
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * Receives the confirmed, trimmed, non-empty text; it is called at most once for each dialog,
     * from the positive button.
     */
    public interface EditMethod {
        void edit(String data);
    }

    /*确定时内容不为空才回调*/
    public void edit(Context context, int inputType, String title, String msg, String hint, String value,
                     final EditMethod method) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes input of only spaces count as empty. AlertDialog closes
                        // on either button, so an empty entry shows the error toast, the dialog is
                        // gone, and no callback runs.
                        String data = editText.getText().toString().trim();
                        if (data.isEmpty()) {
                            ToastUtil.err("内容不能为空");
                        } else {
                            method.edit(data);
                        }
                    }
                })
                .show();
    }
}
