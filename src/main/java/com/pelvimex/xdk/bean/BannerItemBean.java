package com.pelvimex.xdk.bean;

/**
 * One picture of the project banner.
 */
public class BannerItemBean {
    private String image;

    public BannerItemBean(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
