/*
 * Holds two strings, DailyContent and DailyTime, with plain accessors.
 */
package com.pelvimex.xdk.bean;

public class DailyContentBean {

    /**
     * Capitalised field names; setters assign them without this, since parameter names differ in
     * case.
     */
    private String DailyContent;
    private String DailyTime;

    public String getDailyContent() {
        return DailyContent;
    }

    public void setDailyContent(String dailyContent) {
        DailyContent = dailyContent;
    }

    public String getDailyTime() {
        return DailyTime;
    }

    public void setDailyTime(String dailyTime) {
        DailyTime = dailyTime;
    }
}
