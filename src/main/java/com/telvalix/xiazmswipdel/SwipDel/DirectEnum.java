/*
 * Swipe directions. Their order indexes SwipeSettingActivity's direction names and rows.
 */
package com.telvalix.xiazmswipdel.SwipDel;

/**
 * 功能：滑动方向
 */
public enum DirectEnum {
    LEFT, RIGHT, UP, DOWN
}
