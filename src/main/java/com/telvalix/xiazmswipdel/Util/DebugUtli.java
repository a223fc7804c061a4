/*
 * Reports whether the installed app carries the debuggable flag, by masking FLAG_DEBUGGABLE out of
 * its ApplicationInfo flags.
 */
package com.telvalix.xiazmswipdel.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    /*是否为debug版本*/
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
