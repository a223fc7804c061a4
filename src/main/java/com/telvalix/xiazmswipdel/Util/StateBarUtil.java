/*
 * Sets a view's top padding to the system status bar height, looked up by name among the platform
 * "android" dimen resources. If that resource is missing, the id is 0 and the padding becomes 0.
 * The other paddings are kept, and repeated calls replace the top value rather than add to it.
 */
package com.telvalix.xiazmswipdel.Util;

import android.content.Context;
import android.view.View;

public class StateBarUtil {
    /*顶部留出状态栏的高度*/
    public static void setPadding(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
