/*
 * A read-only schedule entry, Serializable so it can be passed in an extra; planDate and
 * createDate stay as text.
 */
package com.pelvimex.xdk.bean;

import java.io.Serializable;

/**
 * A schedule entry; minute is the reminder lead (0 = none), color 1..4 (1 and 3 are past).
 */
public class TaskBean implements Serializable {
    private String id;
    private String subject;
    private String content;
    private String address;
    private String planDate;
    private String createDate;
    /**
     * Both int fields read 0 when the answer omits them: no reminder, and a color outside 1..4.
     */
    private int minute;
    private int color;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getMinute() {
        return minute;
    }

    public int getColor() {
        return color;
    }
}
