package com.pelvimex.xdk.bean;

/**
 * RxBus event: the new avatar's address.
 */
public class PicPathBean {
    private String picpath;

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
}
