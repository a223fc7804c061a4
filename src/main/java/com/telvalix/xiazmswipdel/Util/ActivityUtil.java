/*
 * Starts the activity of the given class through an explicit Intent with no extras or flags, so
 * the Context passed in must be able to start activities on its own.
 */
package com.telvalix.xiazmswipdel.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
    /*打开页面*/
    public static void skipActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
