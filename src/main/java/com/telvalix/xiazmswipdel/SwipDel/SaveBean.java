/*
 * What one swipe direction does: the action and, for Fold, the target folder path.
 * SetDirectActivity passes an empty path for every other action.
 */
package com.telvalix.xiazmswipdel.SwipDel;

/**
 * 功能：一个方向保存的动作；动作为Fold时带目标文件夹
 */
public class SaveBean {
    private ActionEnum actionEnum;
    private String folderPath;

    public SaveBean(ActionEnum actionEnum, String folderPath) {
        this.actionEnum = actionEnum;
        this.folderPath = folderPath;
    }

    public ActionEnum getActionEnum() {
        return actionEnum;
    }

    public String getFolderPath() {
        return folderPath;
    }
}
