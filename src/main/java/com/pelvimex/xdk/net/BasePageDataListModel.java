package com.pelvimex.xdk.net;

import java.util.List;

/**
 * One page of a list; api_page tells which page it is and how many rows there are in all.
 */
public class BasePageDataListModel<T> extends BaseModel {
    public List<T> api_data;
    public PageBean api_page;

    public List<T> getApi_data() {
        return api_data;
    }

    public PageBean getApi_page() {
        return api_page;
    }

    public static class PageBean {
        private int curPage;
        private int rowPerPage;
        private int totalRows;

        public int getCurPage() {
            return curPage;
        }

        public int getRowPerPage() {
            return rowPerPage;
        }

        public int getTotalRows() {
            return totalRows;
        }
    }
}
