/*
 * Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): the footer used when none is set, a spinner
 * while the next page loads.
 */
package com.chanven.lib.cptr.loadmore;

import android.view.View;
import android.widget.ProgressBar;

public class DefaultLoadMoreViewFooter implements ILoadMoreViewFactory {

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreView();
    }

    private static class LoadMoreView implements ILoadMoreView {
        private View footer;

        @Override
        public void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener) {
            footer = footViewHolder.addFootView(new ProgressBar(footViewHolder.getContentView().getContext()));
            footer.setOnClickListener(onClickLoadMoreListener);
        }

        @Override
        public void showNormal() {
            // The library footer stays shown with a line of text in this state and on no-more;
            // this stub's bare spinner hides instead.
            footer.setVisibility(View.INVISIBLE);
        }

        @Override
        public void showNomore() {
            footer.setVisibility(View.GONE);
        }

        @Override
        public void showLoading() {
            footer.setVisibility(View.VISIBLE);
        }
    }
}
