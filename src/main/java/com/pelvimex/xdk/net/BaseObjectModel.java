/*
 * Wraps a reply carrying one payload object of type T, plus status fields.
 */
package com.pelvimex.xdk.net;

public class BaseObjectModel<T> extends BaseModel {
    public T api_data;

    public T getApi_data() {
        return api_data;
    }
}
