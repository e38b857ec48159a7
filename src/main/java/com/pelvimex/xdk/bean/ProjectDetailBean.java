/*
 * Serializable holder for one CustomerListBean and lists of ProjectListBean and UserLogBean.
 */
package com.pelvimex.xdk.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailBean implements Serializable {

    /**
     * Writing this bean with Java serialization also writes the objects held in these three
     * fields, so they must be serializable too or a NotSerializableException is thrown.
     */
    private CustomerListBean userInfo;
    private List<ProjectListBean> project;
    private List<UserLogBean> userLog;

    public List<ProjectListBean> getProject() {
        return project;
    }

    public void setProject(List<ProjectListBean> project) {
        this.project = project;
    }

    public CustomerListBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CustomerListBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<UserLogBean> getUserLog() {
        return userLog;
    }

    public void setUserLog(List<UserLogBean> userLog) {
        this.userLog = userLog;
    }

}
