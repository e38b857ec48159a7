/*
 * A read-only project row, Serializable so it can travel in extras and inside the lists of
 * AddProjectBean and AddProjectBean2.
 */
package com.pelvimex.xdk.bean;

import java.io.Serializable;

/**
 * A sales project; status 0 sold out, 1 on sale, 2 being built, 3 withdrawn. images is the icon.
 */
public class ProjectListBean implements Serializable {
    private String id;
    private String name;
    private String cover;
    private String images;
    private String shortDesc;
    private String area;
    private String areaName;
    /**
     * An answer without status reads 0, which is the sold-out code.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getImages() {
        return images;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getStatus() {
        return status;
    }
}
