/*
 * Shows the stored tags in a grid and lets the user add, rename and delete them. The list is
 * reloaded from TagBeanSqlUtil on every resume and after each new tag, and an empty placeholder
 * replaces the grid when the store has no rows. The title-bar menu opens a text dialog that saves
 * a new tag stamped with the current time. Tapping a grid cell opens a popup with edit and delete
 * choices. An edit renames the tag and updates its cell in place, and a delete removes it from
 * both the store and the adapter's list. initView must run before the listeners are attached and
 * before onResume draws the list.
 */
package com.telvalix.xiazmswipdel.SwipDel;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmswipdel.Activity.BaseActivity;
import com.telvalix.xiazmswipdel.Bean.TagBean;
import com.telvalix.xiazmswipdel.Bean.TagBeanSqlUtil;
import com.telvalix.xiazmswipdel.R;
import com.telvalix.xiazmswipdel.Util.EditDialogUtil;
import com.telvalix.xiazmswipdel.Util.TimeUtils;

import java.util.List;

/**
 * 功能：标签列表页
 */
public class TagListActivity extends BaseActivity {

    /**
     * View references filled by initView; they are null until then.
     */
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_tag_list);

        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The menu button is the only entry point for creating a tag.
                addTag();
            }
        });

    }

    //新建标签
    private void addTag() {
        EditDialogUtil.getInstance().edit(TagListActivity.this, InputType.TYPE_CLASS_TEXT, "新建标签",
                "", "请输入标签", "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String data) {
                        // The first constructor argument is passed as null, and the creation time
                        // comes from TimeUtils.
                        TagBeanSqlUtil.getInstance().add(new TagBean(
                                null,data, TimeUtils.getCurrentTime()));

                        // Re-queries the store, so the first tag added swaps the empty view for
                        // the grid.
                        showListView();
                    }
                });
    }

    //初始化控件
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here picks up changes made while the screen was away, and also covers the
        // first display after onCreate.
        showListView();
    }

    //显示列表
    private void showListView() {
        List<TagBean> list = TagBeanSqlUtil.getInstance().searchAll();
        // For example, zero rows shows the placeholder and hides the grid, while any other count
        // hides the placeholder and shows a fresh adapter over the queried list.
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setVisibility(View.VISIBLE);

            //设置适配器
            mIdGridview.setAdapter(new MyAdapter(list));
        }
    }

    /**
     * Keeps the exact list it was given, so removals in the delete handler change what getCount
     * reports.
     */
    private class MyAdapter extends BaseAdapter {
        private List<TagBean> mList;
        public MyAdapter(List<TagBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, and the recycled view argument is ignored.
            View v = View.inflate(TagListActivity.this, R.layout.item_tag, null);
            TextView name = v.findViewById(R.id.id_name);
            // Declared final so the click and dialog callbacks can capture this row's tag.
            final TagBean tagBean = mList.get(position);
            name.setText(tagBean.getName());

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //弹出popup处理
                    String[] strings = new String[]{"编辑标签", "删除标签" };
                    YYSDK.getInstance().showPopup(TagListActivity.this, strings,
                            null, v, new OnSelectListener() {
                                @Override
                                public void onSelect(int which, String data) {
                                    // The index follows the order of the strings array, with 0 for
                                    // edit and 1 for delete.
                                    if(which == 0) {
                                        //编辑标签
                                        EditDialogUtil.getInstance().edit(TagListActivity.this, InputType.TYPE_CLASS_TEXT, "编辑标签",
                                                "", "请输入标签", tagBean.getName(), new EditDialogUtil.EditMethod() {
                                                    @Override
                                                    public void edit(String data) {
                                                        tagBean.setName(data);
                                                        // Saves the renamed bean through the same add call
                                                        // used for creation, and the cell text is updated
                                                        // directly without a reload.
                                                        TagBeanSqlUtil.getInstance().add(tagBean);
                                                        name.setText(data);
                                                    }
                                                });
                                    } else if(which == 1) {
                                        //删除标签
                                        TagBeanSqlUtil.getInstance().delByID(tagBean.getName());
                                        // Removes the row from the adapter's list after the store
                                        // deletion, using the position captured when this view was
                                        // built.
                                        mList.remove(position);
                                        // When the last tag is removed, showListView re-queries
                                        // and shows the placeholder; otherwise the grid just
                                        // redraws from the shortened list.
                                        if(mList.size() == 0) {
                                            showListView();
                                        } else {
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                }
            });

            return v;
        }
    }
}
