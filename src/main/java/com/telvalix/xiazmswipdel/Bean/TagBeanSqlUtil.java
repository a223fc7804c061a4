/*
 * Keeps tags in tag.db, one row per tag with an autoincrement id, a name and a time. add writes
 * the generated id back into the bean. A bean added once can then be added again to replace its
 * row instead of creating a new one.
 */
package com.telvalix.xiazmswipdel.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvalix.xiazmswipdel.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the tags in SQLite, a row per tag keyed by its id.
 */
public class TagBeanSqlUtil extends SQLiteOpenHelper {
    private static TagBeanSqlUtil ourInstance;

    public static synchronized TagBeanSqlUtil getInstance() {
        if (ourInstance == null) {
            ourInstance = new TagBeanSqlUtil(MyApp.getContext());
        }
        return ourInstance;
    }

    private TagBeanSqlUtil(Context context) {
        super(context, "tag.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tag (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /*添加，id相同则替换；新标签得到它的id*/
    public void add(TagBean tagBean) {
        ContentValues values = new ContentValues();
        // A null id lets SQLite choose the next one; on a fresh table the first tag gets 1.
        values.put("id", tagBean.id);
        values.put("name", tagBean.getName());
        values.put("time", tagBean.time);
        // insertWithOnConflict returns the row id, or -1 if the insert fails, and that value is
        // stored in the bean either way.
        tagBean.id = getWritableDatabase().insertWithOnConflict("tag", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<TagBean> searchAll() {
        List<TagBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("tag", new String[]{"id", "name", "time"}, null, null,
                null, null, null)) {
            // Rows are read with no ordering, in whatever order SQLite returns them.
            while (cursor.moveToNext()) {
                list.add(new TagBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    /*按名字删除*/
    public void delByID(String name) {
        // Removes every row whose name matches, so tags that share a name all go together.
        getWritableDatabase().delete("tag", "name=?", new String[]{name});
    }
}
