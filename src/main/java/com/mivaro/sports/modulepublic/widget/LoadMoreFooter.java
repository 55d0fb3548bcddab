/*
 * The list library asks the factory for a footer, calls init once with the footer holder, and then
 * switches its state through the three show methods, which only change the text. A tap runs the
 * library's load-more listener. The footer view is null until init, so the state methods must come
 * after it.
 */
package com.mivaro.sports.modulepublic.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.mivaro.sports.modulepublic.R;

/** Makes the list's load-more footer: a line that says whether more can be loaded, is loading, or there is no more. */
public class LoadMoreFooter implements ILoadMoreViewFactory {

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new Footer();
    }

    public static class Footer implements ILoadMoreView {
        private TextView footerLayout;

        @Override
        public void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener) {
            // The footer borrows the context of the holder's content view, since the factory
            // itself has none.
            footerLayout = new TextView(footViewHolder.getContentView().getContext());
            footerLayout.setGravity(Gravity.CENTER);
            int pad = (int) (12 * footerLayout.getResources().getDisplayMetrics().density);
            footerLayout.setPadding(0, pad, 0, pad);
            footerLayout.setOnClickListener(onClickLoadMoreListener);
            footViewHolder.addFootView(footerLayout);
            // Every new footer starts in the "load more" state.
            showNormal();
        }

        @Override
        public void showNormal() {
            footerLayout.setText(R.string.load_more);
        }

        @Override
        public void showNomore() {
            footerLayout.setText(R.string.no_more);
        }

        @Override
        public void showLoading() {
            footerLayout.setText(R.string.loading);
        }

        /**
         * Null before init.
         */
        public View getFooterLayout() {
            return footerLayout;
        }
    }
}
