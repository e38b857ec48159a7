package com.pelvimex.xdk.bean;

/**
 * RxBus event: a search key for the customer lists.
 */
public class SearchBean {
    private String searchKey;

    public String getSearchKey() {
        return searchKey;
    }
}
