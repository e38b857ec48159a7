/*
 * A read-only project detail filled by reflection; imagesArr lists several picture addresses,
 * where ProjectListBean holds one images string, and status uses the same codes as there.
 */
package com.pelvimex.xdk.bean;

import java.util.List;

/**
 * A project's details; label holds comma-separated tags, status is as in ProjectListBean.
 */
public class ProjectDetailInfoBean {
    private String cover;
    private List<String> imagesArr;
    private String shortDesc;
    private String name;
    private String address;
    /**
     * Split it on "," to get the tags; an empty label yields one empty tag.
     */
    private String label;
    private int status;

    public String getCover() {
        return cover;
    }

    public List<String> getImagesArr() {
        return imagesArr;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }
}
