// Stand-in for the XRefreshView library: the footer callbacks XRefreshView drives while it loads more.
package com.andview.refreshview.callback;

public interface IFooterCallBack {
    /** A load-more has started (the footer is shown). */
    void onStateRefreshing();

    /** stopLoadMore was called; the footer is hidden right after when hideFooter is true. */
    void onStateFinish(boolean hideFooter);
}
