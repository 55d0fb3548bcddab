/*
 * Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): makes the load-more footer of the list.
 */
package com.chanven.lib.cptr.loadmore;

import android.view.View;

public interface ILoadMoreViewFactory {

    ILoadMoreView madeLoadMoreView();

    /** The footer: it adds its view through the adder and shows the load-more state. */
    interface ILoadMoreView {
        /** onClickLoadMoreListener loads the next page when the footer is clicked. */
        void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showNomore();

        void showLoading();
    }

    /** Puts a view at the end of the list. */
    interface FootViewAdder {
        View addFootView(View view);

        View addFootView(int layoutId);

        /** The list the footer goes under. */
        View getContentView();
    }
}
