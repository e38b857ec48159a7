/*
 * Combines one ProjectDetailInfoBean under systemProject with a list of ProjectDetailBuildingBean
 * entries under houseChoose.
 */
package com.pelvimex.xdk.bean;

import java.util.List;

public class ProjectDetailNewBean {

    private ProjectDetailInfoBean systemProject;
    private List<ProjectDetailBuildingBean> houseChoose;

    public ProjectDetailInfoBean getSystemProject() {
        return systemProject;
    }

    public void setSystemProject(ProjectDetailInfoBean systemProject) {
        this.systemProject = systemProject;
    }

    /**
     * Returns the stored list itself, or null if setHouseChoose was never called.
     */
    public List<ProjectDetailBuildingBean> getHouseChoose() {
        return houseChoose;
    }

    public void setHouseChoose(List<ProjectDetailBuildingBean> houseChoose) {
        this.houseChoose = houseChoose;
    }
}
