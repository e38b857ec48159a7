/*
 * Holds four string values named projectlist, sexlist, agelist and levellist, set together by the
 * constructor and changeable one at a time by setters.
 */
package com.pelvimex.xdk.bean;

public class FilterStatusBean {

    /**
     * Despite the names, each field is a single String, not a list.
     */
    private String projectlist;
    private String sexlist;
    private String agelist;
    private String levellist;

    /**
     * Only constructor, so all four values must be passed at creation; null is stored as given for
     * any of them.
     */
    public FilterStatusBean(String projectlist, String sexlist, String agelist, String levellist) {
        this.projectlist = projectlist;
        this.sexlist = sexlist;
        this.agelist = agelist;
        this.levellist = levellist;
    }

    public String getProjectlist() {
        return projectlist;
    }

    public void setProjectlist(String projectlist) {
        this.projectlist = projectlist;
    }

    public String getSexlist() {
        return sexlist;
    }

    public void setSexlist(String sexlist) {
        this.sexlist = sexlist;
    }

    public String getAgelist() {
        return agelist;
    }

    public void setAgelist(String agelist) {
        this.agelist = agelist;
    }

    public String getLevellist() {
        return levellist;
    }

    public void setLevellist(String levellist) {
        this.levellist = levellist;
    }
}
