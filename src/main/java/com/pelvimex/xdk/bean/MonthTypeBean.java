package com.pelvimex.xdk.bean;

/**
 * A right on sale: key is sent back, value is its month "yyyyMM".
 */
public class MonthTypeBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
