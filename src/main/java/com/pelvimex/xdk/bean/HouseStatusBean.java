/*
 * Pairs a houseNo string with a boolean status; status is false and houseNo null until their
 * setters run.
 */
package com.pelvimex.xdk.bean;

public class HouseStatusBean {

    private String houseNo;
    private boolean status;

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
