// Stand-in for the XRefreshView library: the header callbacks XRefreshView drives as a pull goes on.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    /** Back at rest (no pull, or pulled less than the header's height). */
    void onStateNormal();

    /** Pulled far enough: releasing now starts a refresh. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** headerMovePercent = offsetY / refresh distance; deltaY = the last step of the pull. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    /** The distance to pull before a release refreshes (0 lets XRefreshView use its own). */
    int getHeaderHeight();
}
