/*
 * Keeps small settings in the private SharedPreferences file named "DataUtil": a boolean first-run
 * flag, and one SaveBean for each direction, stored as Gson JSON under that direction's toString()
 * key. Writes use apply(), so later reads in the same process see the new value at once while the
 * disk write finishes in the background.
 */
package com.telvalix.xiazmswipdel.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telvalix.xiazmswipdel.SwipDel.DirectEnum;
import com.telvalix.xiazmswipdel.SwipDel.SaveBean;

/**
 * Settings in SharedPreferences: the first-run flag and the action saved for each direction.
 */
public class DataUtil {
    private static final String FIRST = "fisrt";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    /*第一次运行时为true*/
    public static boolean getFisrtData(Context context) {
        // The default true is returned until setFisrtData stores a value, so a fresh install reads
        // true.
        return getSP(context).getBoolean(FIRST, true);
    }

    public static void setFisrtData(Context context, boolean value) {
        getSP(context).edit().putBoolean(FIRST, value).apply();
    }

    /*没保存过时返回null*/
    public static SaveBean getDirect(Context context, DirectEnum directEnum) {
        // With no stored string the null default goes straight into Gson, which returns null for
        // null input, so every caller must handle an unset direction.
        return new Gson().fromJson(getSP(context).getString(directEnum.toString(), null), SaveBean.class);
    }

    public static void setDirect(Context context, DirectEnum directEnum, SaveBean saveBean) {
        getSP(context).edit().putString(directEnum.toString(), new Gson().toJson(saveBean)).apply();
    }
}
