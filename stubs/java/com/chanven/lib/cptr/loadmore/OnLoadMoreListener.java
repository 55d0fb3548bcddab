/*
 * Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): told when the list asks for its next page.
 */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
