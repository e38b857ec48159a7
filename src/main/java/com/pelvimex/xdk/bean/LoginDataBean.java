/*
 * Holds the agent's session as received; picture is the only field with a setter, so a new avatar
 * address can replace it in place.
 */
package com.pelvimex.xdk.bean;

/**
 * The logged-in agent; a non-empty token means logged in.
 */
public class LoginDataBean {
    private String token;
    private String name;
    private String phone;
    private String picture;
    private String chatAccount;
    /**
     * Null when the answer had no accountMarket, so check it before calling getLabel.
     */
    private AccountMarketBean accountMarket;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getChatAccount() {
        return chatAccount;
    }

    public AccountMarketBean getAccountMarket() {
        return accountMarket;
    }
}
