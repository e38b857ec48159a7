/*
 * A read-only order record filled by reflection; it repeats DealHistoryBean's picture,
 * contractDate, house_no, type and mouth fields and adds userName and schedule.
 */
package com.pelvimex.xdk.bean;

/**
 * An order under review (schedule 0 pending, 1 approved, 2 rejected); also a project (id, name).
 */
public class HouseInfoBean {
    private String id;
    private String name;
    private String picture;
    private String userName;
    private String contractDate;
    private String house_no;
    private int type;
    private String mouth;
    /**
     * An answer without schedule reads 0, which is the pending state.
     */
    private int schedule;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getUserName() {
        return userName;
    }

    public String getContractDate() {
        return contractDate;
    }

    public String getHouse_no() {
        return house_no;
    }

    public int getType() {
        return type;
    }

    public String getMouth() {
        return mouth;
    }

    public int getSchedule() {
        return schedule;
    }
}
