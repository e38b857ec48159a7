package com.pelvimex.xdk.bean;

/**
 * RxBus event: reload the order tab at this position.
 */
public class RefreshHouseBean {
    private int position;

    public RefreshHouseBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
