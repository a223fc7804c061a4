// Stand-in for the vendor SDK: toasts, popups and sharing through Android. The signature check never
// passes: the maker's certificate is not known here.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();

    public enum YToastEnum { err }

    public static YYSDK getInstance() {
        return ourInstance;
    }

    public static void toast(YToastEnum type, String msg) {
        ToastUtil.err(msg);
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void showPopup(Activity activity, String[] items, int[] icons, View anchor, OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            listener.onSelect(item.getItemId(), items[item.getItemId()]);
            return true;
        });
        popupMenu.show();
    }

    public void jumpShareSDK(Activity activity) {
        String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, name);
        activity.startActivity(Intent.createChooser(intent, name));
    }

    /** The vendor's own share list page can't be had here. */
    public void jumpShareList(Activity activity) {
        ToastUtil.err("分享列表页由厂商SDK提供，此版本不含");
    }
}
