/*
 * A read-only deal record filled by reflection; price, partPrice, buildingsize and contractDate
 * stay as the server's text and are never parsed here, so any sums or date handling happen
 * elsewhere.
 */
package com.pelvimex.xdk.bean;

/**
 * A house bought by a customer; type 1 means bought by shares (mouth of them).
 */
public class DealHistoryBean {
    private String picture;
    private String name;
    private String price;
    private String partPrice;
    private String buildingsize;
    private String contractDate;
    /**
     * Gson finds this field by its exact name, underscore included, so renaming it stops the value
     * arriving.
     */
    private String house_no;
    private int type;
    private String mouth;

    public String getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPartPrice() {
        return partPrice;
    }

    public String getBuildingsize() {
        return buildingsize;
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
}
