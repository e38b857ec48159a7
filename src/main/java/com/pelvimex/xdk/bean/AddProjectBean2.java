/*
 * Same shape as AddProjectBean: a project list stored and returned as given, null until set.
 */
package com.pelvimex.xdk.bean;

import java.util.List;

/**
 * RxBus event: the projects picked in AddProjectActivity.
 */
public class AddProjectBean2 {
    private List<ProjectListBean> projectList;

    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectListBean> projectList) {
        this.projectList = projectList;
    }
}
