/* Stand-in for SmartRefreshLayout's RefreshLayout interface (library not served): what the
 * listeners get; SmartRefreshLayout implements it. */
package com.scwang.smartrefresh.layout.api;

/**
 * Declares far fewer methods than the library's interface.
 */
public interface RefreshLayout {

    /** Starts a refresh as if pulled down; false while a refresh or load is going on. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the load, and no more load-more until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setEnableLoadMore(boolean enabled);
}
