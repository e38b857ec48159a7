/*
 * A read-only customer row, filled only by reflection as Gson does; Serializable, so a row can be
 * put in an Intent or Bundle extra. Gson matches JSON keys to field names, so renaming a field
 * leaves it unfilled.
 */
package com.pelvimex.xdk.bean;

import java.io.Serializable;

/**
 * A customer row; flowType is the sales stage 0..4. age is text, as TextView.setText takes it.
 */
public class CustomerListBean implements Serializable {
    private String id;
    private String name;
    private String sex;
    private String age;
    private String label;
    private String phone;
    private String picture;
    private String groupId;
    private String flowRemark;
    /**
     * The only int field: when the answer leaves it out it reads 0, the first stage.
     */
    private int flowType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getLabel() {
        return label;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFlowRemark() {
        return flowRemark;
    }

    public int getFlowType() {
        return flowType;
    }
}
