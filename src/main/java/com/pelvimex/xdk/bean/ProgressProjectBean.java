/*
 * Data holder for one project entry: four strings named url, projectname, projectadr and
 * projecticon, plus a list of strings in customerprogress_building, each with a plain getter and
 * setter.
 */
package com.pelvimex.xdk.bean;

import java.util.List;

public class ProgressProjectBean {

    private String url;
    private String projectname;
    private String projectadr;
    private String projecticon;
    private List<String> customerprogress_building;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getProjectadr() {
        return projectadr;
    }

    public void setProjectadr(String projectadr) {
        this.projectadr = projectadr;
    }

    public String getProjecticon() {
        return projecticon;
    }

    public void setProjecticon(String projecticon) {
        this.projecticon = projecticon;
    }

    /**
     * Returns the stored list itself; changes made through it are seen by every holder of this
     * bean, and it is null until set.
     */
    public List<String> getCustomerprogress_building() {
        return customerprogress_building;
    }

    public void setCustomerprogress_building(List<String> customerprogress_building) {
        this.customerprogress_building = customerprogress_building;
    }
}
