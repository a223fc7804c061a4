package com.telvalix.xiazmswipdel.Bean;

/**
 * One tag. TagBeanSqlUtil keys its row by the id; a new tag has none until it is added.
 */
public class TagBean {
    Long id;
    private String name;
    String time;

    public TagBean(Long id, String name, String time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
