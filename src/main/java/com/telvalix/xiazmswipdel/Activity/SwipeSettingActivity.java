/*
 * Shows one row per swipe direction, with the icon and text of the action saved for it, and opens
 * SetDirectActivity for the tapped direction. The rows are rebuilt from DataUtil on each resume,
 * so a choice saved there appears when this screen returns.
 */
package com.telvalix.xiazmswipdel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.telvalix.xiazmswipdel.AD.MyApp;
import com.telvalix.xiazmswipdel.R;
import com.telvalix.xiazmswipdel.SwipDel.ActionEnum;
import com.telvalix.xiazmswipdel.SwipDel.DirectEnum;
import com.telvalix.xiazmswipdel.SwipDel.SaveBean;
import com.telvalix.xiazmswipdel.SwipDel.SetDirectActivity;
import com.telvalix.xiazmswipdel.Util.DataUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：滑动设置。Lists the four directions with their actions; a tap opens SetDirectActivity.
 */
public class SwipeSettingActivity extends BaseActivity {
    /** In the order of DirectEnum. */
    private static final String[] DIRECT_NAMES = {"左滑", "右滑", "上滑", "下滑"};

    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_setting);

        initTitleBar(null);

        mIdListview = findViewById(R.id.id_listview);
        mIdListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position maps back through DirectEnum.values(), which is valid
                // because onResume builds the rows in that same order.
                Intent intent = new Intent(SwipeSettingActivity.this, SetDirectActivity.class);
                // An enum's toString is its constant name, such as "LEFT", which SetDirectActivity
                // turns back into the constant with valueOf.
                intent.putExtra("directEnum", DirectEnum.values()[position].toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown again on every resume, so that an action picked in SetDirectActivity shows.
        List<Map<String, Object>> data = new ArrayList<>();
        for (DirectEnum directEnum : DirectEnum.values()) {
            SaveBean saveBean = DataUtil.getDirect(MyApp.getContext(), directEnum);
            ActionEnum actionEnum = saveBean.getActionEnum();
            // Fold shows only the last path segment of the folder: "/sdcard/DCIM/Camera" becomes
            // "移动到：Camera". Every other action shows its display name.
            String action = actionEnum == ActionEnum.Fold
                    ? "移动到：" + new File(saveBean.getFolderPath()).getName() : actionEnum.getName();
            Map<String, Object> map = new HashMap<>();
            map.put("img", actionEnum.getImg());
            // DIRECT_NAMES is indexed by ordinal, so the array and the enum must keep the same
            // order and length. LEFT has ordinal 0 and gives "左滑".
            map.put("name", DIRECT_NAMES[directEnum.ordinal()] + "：" + action);
            data.add(map);
        }
        // The "img" values are drawable resource ints, which SimpleAdapter sets on id_img as an
        // image resource.
        mIdListview.setAdapter(new SimpleAdapter(this, data, R.layout.item_swidel007,
                new String[]{"img", "name"}, new int[]{R.id.id_img, R.id.id_name}));
    }
}
