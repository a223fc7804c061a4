/*
 * Actions a swipe can trigger, each with a display name and a drawable id. Declaration order is
 * the row order in SetDirectActivity, which maps a tapped position back through values().
 */
package com.telvalix.xiazmswipdel.SwipDel;

import com.telvalix.xiazmswipdel.R;

/**
 * 功能：滑动后执行的动作，带显示名和图标
 */
public enum ActionEnum {
    Next("下一张", R.drawable.action_next),
    Del("删除", R.drawable.action_del),
    Tag("打标签", R.drawable.action_tag),
    Fold("移动到文件夹", R.drawable.action_fold),
    None("无动作", R.drawable.action_none);

    private final String name;
    private final int img;

    ActionEnum(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
