package com.pelvimex.xdk.bean;

/**
 * RxBus event: the chosen rights' keys, joined with ",".
 */
public class BuyMonthResultBean {
    private String keys;

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }
}
