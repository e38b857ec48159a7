package com.pelvimex.xdk.bean;

import com.pelvimex.xdk.net.BasePageDataListModel;

/**
 * A page of projects (GET sysProject).
 */
public class ProjectListDataBean extends BasePageDataListModel<ProjectListBean> {
}
