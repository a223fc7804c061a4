/*
 * Data holder for one image: its path, containing folder, name, size, remark, time, tags and two
 * processing flags. ImageBeanSqlUtil turns the whole object into JSON with Gson and reads it back
 * the same way, so every instance field, id included, ends up in the stored text.
 */
package com.telvalix.xiazmswipdel.Bean;

import java.util.List;

/**
 * One stored image. ImageBeanSqlUtil keys its row by the path.
 */
public class ImageBean {
    private Long id;
    private String path;
    private String parentPath;
    private String name;
    private String size;
    private String remark;
    private String time;
    private List<String> tagList;
    /**
     * Package-private so ImageBeanSqlUtil can copy them into their own columns. They are also
     * written into the JSON.
     */
    boolean hasDeal;
    boolean needDel;

    public ImageBean(Long id, String path, String parentPath, String name, String size, String remark,
                     String time, List<String> tagList, boolean hasDeal, boolean needDel) {
        this.id = id;
        this.path = path;
        this.parentPath = parentPath;
        this.name = name;
        this.size = size;
        this.remark = remark;
        this.time = time;
        this.tagList = tagList;
        this.hasDeal = hasDeal;
        this.needDel = needDel;
    }

    public String getPath() {
        return path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getName() {
        return name;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setHasDeal(boolean hasDeal) {
        this.hasDeal = hasDeal;
    }

    public void setNeedDel(boolean needDel) {
        this.needDel = needDel;
    }
}
