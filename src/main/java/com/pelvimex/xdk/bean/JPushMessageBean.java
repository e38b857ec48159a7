package com.pelvimex.xdk.bean;

import java.io.Serializable;

/**
 * A pushed message that ends the session; code "TS0007" also logs out on the server.
 */
public class JPushMessageBean implements Serializable {
    private String code;
    private String title;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "JPushMessageBean{code=" + code + ", title=" + title + ", msg=" + msg + "}";
    }
}
