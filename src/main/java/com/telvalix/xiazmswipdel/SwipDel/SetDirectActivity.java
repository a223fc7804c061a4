/*
 * Lets the user pick the action for one swipe direction from a list built from ActionEnum. Every
 * action except Fold saves at once with an empty folder. Fold first asks ImgSearchSDK for all
 * images, offers the keys of the returned map as folders in a dialog, and saves the one chosen.
 * Saving writes through DataUtil and finishes the screen, so a launching SwipeSettingActivity
 * redraws in its onResume.
 */
package com.telvalix.xiazmswipdel.SwipDel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xiazmswipdel.AD.MyApp;
import com.telvalix.xiazmswipdel.Activity.BaseActivity;
import com.telvalix.xiazmswipdel.App.ImgSearchSDK;
import com.telvalix.xiazmswipdel.Bean.ImageBean;
import com.telvalix.xiazmswipdel.R;
import com.telvalix.xiazmswipdel.Util.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能：为一个滑动方向选择动作。The direction comes as the enum's name in the "directEnum" extra; the
 * choice is saved through DataUtil and the screen closes.
 */
public class SetDirectActivity extends BaseActivity {

    private DirectEnum mDirectEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_direct);
        // valueOf needs the exact constant name, which SwipeSettingActivity sends with toString. A
        // missing or unknown extra throws here.
        mDirectEnum = DirectEnum.valueOf(getIntent().getStringExtra("directEnum"));

        initTitleBar(null);

        List<Map<String, Object>> data = new ArrayList<>();
        for (ActionEnum actionEnum : ActionEnum.values()) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", actionEnum.getImg());
            map.put("name", actionEnum.getName());
            data.add(map);
        }
        ListView listView = findViewById(R.id.id_listview);
        listView.setAdapter(new SimpleAdapter(this, data, R.layout.item_swidel007,
                new String[]{"img", "name"}, new int[]{R.id.id_img, R.id.id_name}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match ActionEnum.values() because data was built in that order, so
                // tapping the fourth row gives Fold.
                ActionEnum actionEnum = ActionEnum.values()[position];
                if (actionEnum == ActionEnum.Fold) {
                    chooseFolder();
                } else {
                    save(new SaveBean(actionEnum, ""));
                }
            }
        });
    }

    /*移动动作：从图片所在的文件夹中选一个*/
    private void chooseFolder() {
        ImgSearchSDK.getInstance().findAllImg(new ImgSearchSDK.OnImgListener() {
            @Override
            public void result(final boolean success, List<ImageBean> imageBeanList, final Map<String, Set<String>> map) {
                // runOnUiThread posts the work when called off the UI thread and runs it directly
                // otherwise, so views and the dialog are always touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            ToastUtil.err("没有存储权限，无法读取文件夹");
                            return;
                        }
                        // The map's keys serve as folder paths in the map's own iteration order,
                        // and folders[which] maps the tapped item back. An empty map gives a
                        // dialog with no items.
                        final String[] folders = map.keySet().toArray(new String[0]);
                        new AlertDialog.Builder(SetDirectActivity.this)
                                .setTitle("移动到文件夹")
                                .setItems(folders, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only a tapped folder saves; dismissing the dialog saves
                                        // nothing and keeps this screen open.
                                        save(new SaveBean(ActionEnum.Fold, folders[which]));
                                    }
                                })
                                .show();
                    }
                });
            }
        });
    }

    private void save(SaveBean saveBean) {
        // The choice is stored under this screen's direction before the screen closes.
        DataUtil.setDirect(MyApp.getContext(), mDirectEnum, saveBean);
        finish();
    }
}
