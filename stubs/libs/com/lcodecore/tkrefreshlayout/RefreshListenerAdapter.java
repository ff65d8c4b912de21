// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter: override the events you need.
package com.lcodecore.tkrefreshlayout;

/**
 * Only onRefresh and onLoadMore exist in this stub. The library's adapter also has callbacks for
 * the pull in progress and for its end.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
