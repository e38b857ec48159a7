/*
 * Pairs a list of ProjectListBean entries with one CustomerInfoinnerBean under the accountWechat
 * field, through plain getters and setters.
 */
package com.pelvimex.xdk.bean;

import java.util.List;

public class CustomerInfoBean {

    /**
     * Null until set; the list is kept as given.
     */
    private List<ProjectListBean> project;
    private CustomerInfoinnerBean accountWechat;

    public List<ProjectListBean> getProject() {
        return project;
    }

    public void setProject(List<ProjectListBean> project) {
        this.project = project;
    }

    public CustomerInfoinnerBean getAccountWechat() {
        return accountWechat;
    }

    public void setAccountWechat(CustomerInfoinnerBean accountWechat) {
        this.accountWechat = accountWechat;}
}
