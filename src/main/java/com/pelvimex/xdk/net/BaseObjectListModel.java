/*
 * Wraps a reply whose payload is a list, beside inherited status fields.
 */
package com.pelvimex.xdk.net;

import java.util.List;

public class BaseObjectListModel<T> extends BaseModel {
    public List<T> api_data;

    public List<T> getApi_data() {
        return api_data;
    }
}
