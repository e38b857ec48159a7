package com.pelvimex.xdk.bean;

/**
 * A newer app version (code non-empty) and where to download it.
 */
public class VersionBean {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
