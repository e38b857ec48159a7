/*
 * Mutable data holder carrying four lists of strings and one type string; every getter and setter
 * reads or writes its field directly, with no checks.
 */
package com.pelvimex.xdk.bean;

import java.util.List;

public class BuildingNumBean {

    private List<String> houseRidgepole;

    private List<String> houseUnit;

    private List<String> houseFloor;

    private List<String> house_no;

    private String type;

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean; each field
     * stays null until its setter runs.
     */
    public List<String> getHouseRidgepole() {
        return houseRidgepole;
    }

    public void setHouseRidgepole(List<String>houseRidgepole) {
        this.houseRidgepole = houseRidgepole;
    }


    public List<String> getHouseUnit() {
        return houseUnit;
    }

    public void setHouseUnit( List<String>houseUnit) {
        this.houseUnit = houseUnit;
    }

    public List<String> getHouseFloor() {
        return houseFloor;
    }

    public void setHouseFloor( List<String>houseFloor) {
        this.houseFloor = houseFloor;
    }

    public List<String>getHouse_no() {
        return house_no;
    }

    public void setHouse_no( List<String>house_no) {
        this.house_no = house_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
