/*
 * Keeps one SQLite row per image in image.db, keyed by path. The whole bean is stored as Gson
 * JSON, and its two flags are copied into columns so queries can filter on them. Every read goes
 * through search, which decodes only the JSON column. The flag columns therefore serve for
 * selection, while the returned beans take all their fields from the JSON.
 */
package com.telvalix.xiazmswipdel.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.telvalix.xiazmswipdel.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the images in SQLite, a row per image keyed by its path. The bean is kept as JSON;
 * hasDeal and needDel have columns of their own, so that the lists below can select by them.
 */
public class ImageBeanSqlUtil extends SQLiteOpenHelper {
    private static ImageBeanSqlUtil ourInstance;
    private final Gson mGson = new Gson();

    /**
     * Built lazily on first use from MyApp's context, which needs MyApp.onCreate to have run. It
     * is synchronized so that concurrent first calls share one helper.
     */
    public static synchronized ImageBeanSqlUtil getInstance() {
        if (ourInstance == null) {
            ourInstance = new ImageBeanSqlUtil(MyApp.getContext());
        }
        return ourInstance;
    }

    private ImageBeanSqlUtil(Context context) {
        super(context, "image.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE image (path TEXT PRIMARY KEY, hasDeal INTEGER, needDel INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /*添加或替换*/
    public void add(ImageBean imageBean) {
        ContentValues values = new ContentValues();
        values.put("path", imageBean.getPath());
        // Booleans are bound as 1 and 0, the values that searchAllDel and searchAllNoDeal compare
        // against.
        values.put("hasDeal", imageBean.hasDeal);
        values.put("needDel", imageBean.needDel);
        values.put("json", mGson.toJson(imageBean));
        // A second add with the same path replaces the whole row, so both the flags and the JSON
        // come from the latest bean.
        getWritableDatabase().insertWithOnConflict("image", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addList(List<ImageBean> list) {
        for (ImageBean imageBean : list) {
            add(imageBean);
        }
    }

    public List<ImageBean> searchAll() {
        return search(null);
    }

    /*没有时返回null*/
    public ImageBean searchByID(String path) {
        // Path is the primary key, so at most one row can match.
        List<ImageBean> list = search("path=?", path);
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String path) {
        getWritableDatabase().delete("image", "path=?", new String[]{path});
    }

    /*标记删除的*/
    public List<ImageBean> searchAllDel() {
        return search("needDel=?", "1");
    }

    /*还没处理的*/
    public List<ImageBean> searchAllNoDeal() {
        return search("hasDeal=?", "0");
    }

    private List<ImageBean> search(String selection, String... args) {
        List<ImageBean> list = new ArrayList<>();
        // No ordering is given, so results come in whatever order SQLite returns. The cursor
        // closes when the try block ends, including on an exception.
        try (Cursor cursor = getReadableDatabase().query("image", new String[]{"json"}, selection, args,
                null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(mGson.fromJson(cursor.getString(0), ImageBean.class));
            }
        }
        return list;
    }
}
