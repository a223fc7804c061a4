/*
 * Lists the images whose needDel column is 1, reloaded from the database on every resume. The
 * title bar's menu asks for confirmation, then removes those files from storage and their rows
 * from the database. showImgList is shared with SearchImgActivity, so both layouts need id_empty
 * and id_listview.
 */
package com.telvalix.xiazmswipdel.SwipDel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bumptech.glide.Glide;
import com.telvalix.xiazmswipdel.Activity.BaseActivity;
import com.telvalix.xiazmswipdel.Bean.ImageBean;
import com.telvalix.xiazmswipdel.Bean.ImageBeanSqlUtil;
import com.telvalix.xiazmswipdel.R;
import com.telvalix.xiazmswipdel.Util.LayoutDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：待删除图片列表。The menu deletes the marked files and their rows, once confirmed.
 */
public class DelListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_list);

        initTitleBar(new Runnable() {
            @Override
            public void run() {
                delAll();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying here rather than in onCreate means marks made on other screens show when the
        // user comes back.
        showImgList(this, ImageBeanSqlUtil.getInstance().searchAllDel());
    }

    //删除全部标记的图片
    private void delAll() {
        LayoutDialogUtil.showSureDialog(this, "温馨提示", "确定从手机中删除这些图片吗？",
                true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            // The marked list is queried again inside the callback, so it reflects
                            // the rows as they stand when the user confirms.
                            for (ImageBean imageBean : ImageBeanSqlUtil.getInstance().searchAllDel()) {
                                // File.delete reports failure by returning false, not by throwing.
                                // The loop goes on to drop the row either way.
                                new File(imageBean.getPath()).delete();
                                ImageBeanSqlUtil.getInstance().delByID(imageBean.getPath());
                            }
                            // Redrawn here because otherwise the list changes only in onResume.
                            showImgList(DelListActivity.this, ImageBeanSqlUtil.getInstance().searchAllDel());
                        }
                    }
                });
    }

    /**
     * Shows the images with picture and name in the screen's id_listview, or its id_empty
     * placeholder when there are none. SearchImgActivity shows its results the same way.
     */
    static void showImgList(final Activity activity, List<ImageBean> list) {
        List<Map<String, String>> data = new ArrayList<>();
        for (ImageBean imageBean : list) {
            Map<String, String> map = new HashMap<>();
            map.put("img", imageBean.getPath());
            map.put("name", imageBean.getName());
            data.add(map);
        }
        // Exactly one of the placeholder and the list is visible: an empty list shows id_empty and
        // hides the list, and a non-empty one does the reverse.
        activity.findViewById(R.id.id_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = activity.findViewById(R.id.id_listview);
        listView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // The map values are strings, so SimpleAdapter hands the image path to setViewImage. The
        // override replaces the default resource-id or URI handling.
        listView.setAdapter(new SimpleAdapter(activity, data, R.layout.item_swidel007,
                new String[]{"img", "name"}, new int[]{R.id.id_img, R.id.id_name}) {
            @Override
            public void setViewImage(ImageView v, String value) {
                // Glide.with(activity) ties the load to the activity's lifecycle.
                Glide.with(activity).load(value).into(v);
            }
        });
    }
}
