/*
 * A read-only note, its text and creation time kept as the server's text, Serializable so it can
 * be put in an extra.
 */
package com.pelvimex.xdk.bean;

import java.io.Serializable;

/**
 * A follow-up note on a customer.
 */
public class UserLogBean implements Serializable {
    private String content;
    private String createDate;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
