package com.pelvimex.xdk.bean;

/**
 * RxBus event: the template picked for the SMS being written.
 */
public class SmsMouldReturnBean {
    private String content;

    public SmsMouldReturnBean(String title, String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
