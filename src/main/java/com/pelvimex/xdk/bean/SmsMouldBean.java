/*
 * A read-only pair of template texts, filled by reflection, that SmsMouldAdapter shows as one row.
 */
package com.pelvimex.xdk.bean;

/**
 * An SMS template.
 */
public class SmsMouldBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
