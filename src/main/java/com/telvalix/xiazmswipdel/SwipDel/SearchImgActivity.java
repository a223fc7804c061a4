/*
 * When the title bar's menu is tapped, reads every stored image and keeps those whose name or any
 * tag contains the trimmed input. The matches are shown through DelListActivity.showImgList.
 */
package com.telvalix.xiazmswipdel.SwipDel;

import android.os.Bundle;
import android.widget.EditText;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xiazmswipdel.Activity.BaseActivity;
import com.telvalix.xiazmswipdel.Bean.ImageBean;
import com.telvalix.xiazmswipdel.Bean.ImageBeanSqlUtil;
import com.telvalix.xiazmswipdel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：按名字或标签搜索图片
 */
public class SearchImgActivity extends BaseActivity {

    private EditText mIdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_img);
        mIdEdit = findViewById(R.id.id_edit);

        initTitleBar(new Runnable() {
            @Override
            public void run() {
                search();
            }
        });
    }

    //名字或某个标签含有输入内容的图片
    private void search() {
        String text = mIdEdit.getText().toString().trim();
        // Blank or whitespace-only input shows an error and leaves the previous results on screen.
        if (text.isEmpty()) {
            ToastUtil.err("请输入图片名或标签");
            return;
        }
        List<ImageBean> list = new ArrayList<>();
        for (ImageBean imageBean : ImageBeanSqlUtil.getInstance().searchAll()) {
            // contains is case-sensitive, and every tag is checked even after the name matches.
            // For example, the input cat matches a tag named cats but not Cat.
            boolean match = imageBean.getName().contains(text);
            for (String tag : imageBean.getTagList()) {
                match |= tag.contains(text);
            }
            if (match) {
                list.add(imageBean);
            }
        }
        DelListActivity.showImgList(this, list);
    }
}
