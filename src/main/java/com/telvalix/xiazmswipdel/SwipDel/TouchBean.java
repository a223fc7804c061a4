/*
 * Mutable holder that pairs a touch flag with a DirectEnum direction. The constructor sets both
 * values, and each has a plain getter and setter for updating it later.
 */
package com.telvalix.xiazmswipdel.SwipDel;

/**
 * 功能：滑动删除的javabean
 */
public class TouchBean {
    private boolean isTouch;
    private DirectEnum directEnum;

    public TouchBean(boolean isTouch, DirectEnum directEnum) {
        this.isTouch = isTouch;
        this.directEnum = directEnum;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public DirectEnum getDirectEnum() {
        return directEnum;
    }

    public void setDirectEnum(DirectEnum directEnum) {
        this.directEnum = directEnum;
    }
}
