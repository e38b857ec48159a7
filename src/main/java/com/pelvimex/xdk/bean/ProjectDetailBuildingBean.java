/*
 * Pairs one houseRidgepole string with a list of houseUnit strings.
 */
package com.pelvimex.xdk.bean;

import java.util.List;

public class ProjectDetailBuildingBean {
    /**
     * A single String here, where BuildingNumBean keeps houseRidgepole as a list.
     */
    private String houseRidgepole;
    private List<String> houseUnit;

    public String getHouseRidgepole() {
        return houseRidgepole;
    }

    public void setHouseRidgepole(String houseRidgepole) {
        this.houseRidgepole = houseRidgepole;
    }

    public List<String> getHouseUnit() {
        return houseUnit;
    }

    public void setHouseUnit(List<String> houseUnit) {
        this.houseUnit = houseUnit;
    }
}
