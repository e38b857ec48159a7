package com.pelvimex.xdk.bean;

/**
 * The agent's sales post, inside LoginDataBean.
 */
public class AccountMarketBean {
    private String label;

    public String getLabel() {
        return label;
    }
}
