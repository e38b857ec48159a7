/*
 * Nothing in the class sets its fields, so values arrive only by reflection, as Gson fills them.
 * Every field is a String, codes included, so compare them as text, for example
 * "1".equals(getSex()).
 */
package com.pelvimex.xdk.bean;

/**
 * A customer's editable profile; the last four are codes ("0", "1", ...).
 */
public class CustomerInfoinnerBean {
    private String name;
    private String phone;
    private String sex;
    private String age;
    private String wechatDefinition;
    private String familyStructure;
    private String yearIncome;
    private String carport;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getWechatDefinition() {
        return wechatDefinition;
    }

    public String getFamilyStructure() {
        return familyStructure;
    }

    public String getYearIncome() {
        return yearIncome;
    }

    public String getCarport() {
        return carport;
    }
}
