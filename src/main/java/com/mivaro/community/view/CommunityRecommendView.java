/*
 * Builds a paged strip of recommendation items from a RecommendResultEntity, five items per page,
 * inside a ViewPager with an optional row of page-indicator dots. setData rebuilds everything on
 * each call: it splits the list into pages, inflates one cell per item, loads its image with
 * Glide, wires a click listener that logs the first fifteen positions and routes to the item's
 * target, then hands the pages to the inner PageAdapter. A page-change listener keeps exactly one
 * dot marked as selected. init must run first, which every constructor ensures, because setData
 * uses the pager and dots container it looks up.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pp.sports.utils.AppUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.RecommendEntity;
import com.mivaro.community.entity.result.RecommendResultEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityRecommendView extends LinearLayout {

    private Context context;

    private ViewPager viewPager;
    private PageAdapter pageAdapter;
    /**
     * One horizontal LinearLayout per page, recreated by every setData call and shared by
     * reference with the adapter.
     */
    private List<View> pageViews;
    private LinearLayout dotsContainer;
    /**
     * One indicator image per page, filled only when there are more than five items; the page
     * listener indexes into it by page position.
     */
    private List<ImageView> dotViews;

    public CommunityRecommendView(Context context) {
        super(context);
        init(context);
    }

    public CommunityRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommunityRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and caches the pager and dot container, which setData
     * uses without further null checks.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.communtity_recommend_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.comment_recommend_page);
        dotsContainer = (LinearLayout) findViewById(R.id.recommend_LL);
    }

    public void setData(RecommendResultEntity result) {

        // A null result or list returns early and leaves whatever pages were shown before
        // untouched.
        if (result == null || result.list == null) return;

        // Fresh lists are created so the new adapter never shares a list with the previous one;
        // the clear calls that follow act on lists that are already empty.
        pageViews = new ArrayList<View>();
        dotViews = new ArrayList<ImageView>();
        pageViews.clear();
        dotViews.clear();
        dotsContainer.removeAllViews();

        final int listSize = result.list.size();
        final int viewMax = 5;
        // Rounds up so a partial last page still gets a page; for example 12 items give ceil(2.4)
        // = 3 pages, and 0 items give 0 pages and an empty adapter.
        int pageCount = (int) Math.ceil(listSize / 5.0);

        for (int k = 0; k < pageCount; ++k) {
            LinearLayout pageView = new LinearLayout(context);
            pageView.setOrientation(LinearLayout.HORIZONTAL);
            pageView.removeAllViews();

            final int start = k * viewMax;
            // Every page but the last ends five items after it starts; the last ends at the list
            // size, so with 12 items page 2 runs from index 10 to 12.
            int limit = (k == pageCount - 1 ? listSize : (k + 1) * viewMax);
            for (int i = start; i < limit; ++i) {
                final RecommendEntity it = result.list.get(i);

                View view = LayoutInflater.from(context).inflate(R.layout.recommend_child_view, null);
                View outerView = view.findViewById(R.id.outerView);
                // Each cell is given one fifth of the screen width, so a full page fills the width
                // and a shorter last page leaves empty space on the right.
                LayoutParams linearParams =(LayoutParams) outerView.getLayoutParams();
                //取控件当前的布局参数，动态改变参数大小。
                linearParams.width = AppUtils.getScreenWidth() / viewMax;
                //使用.setLayoutParams，使布局参数生效。
                outerView.setLayoutParams(linearParams);

                TextView title = (TextView) view.findViewById(R.id.recommend_title);
                TextView tags = (TextView) view.findViewById(R.id.recommend_tags);
                ImageView img = (ImageView) view.findViewById(R.id.recommend_img);

                title.setText(it.title);
                // Both branches load only when the network check allows it; one loads a resized
                // URL as a still bitmap, the other loads the original URL as a GIF cached on disk
                // from source and kept out of memory cache.
                if (!it.img.contains("")
                        && !it.img.contains("")) {
                    if (com.gong.photoPicker.utils.NetworkUtils.canLoadImage(context)) {
                        com.bumptech.glide.Glide.with(context).load(CollectionUtils.resizeImageUrl(it.img, "", ""))
                                .asBitmap().dontAnimate().error(R.drawable.placeholder_grey).into(img);
                    }
                } else {
                    if (com.gong.photoPicker.utils.NetworkUtils.canLoadImage(context)) {
                        com.bumptech.glide.Glide.with(context).load(CollectionUtils.getOriginalUrl(it.img))
                                .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).dontAnimate()
                                .placeholder(R.drawable.placeholder_grey).error(R.drawable.placeholder_grey)
                                .into(img);
                    }
                }

                // Tag text is hidden when missing and shown otherwise, so cells without tags take
                // no extra space.
                if (it.tags == null || TextUtils.isEmpty(it.tags)) {
                    tags.setVisibility(View.GONE);
                } else {
                    tags.setVisibility(View.VISIBLE);
                    tags.setText(it.tags);
                }

                // Captures the index in the whole list, not within the page, so the first item on
                // the second page is position 5.
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //前15项点击加入埋点事件
                        if (position < 15) {
                            trackItemClick(position, it.title);
                        }
                        // Navigation happens on every click, whether or not the position was
                        // tracked above.
                        ActivityRouter.route(it.targetUrl, context, "", false);
                    }
                });
                pageView.addView(view);
            }
            pageViews.add(pageView);
            // Dots appear only when there is more than one page; each loop pass sets the
            // container's visibility again, all to the same value.
            if(listSize > viewMax){
                View dotView = LayoutInflater.from(context).inflate(R.layout.item_pot, null);
                ImageView iv = (ImageView) dotView.findViewById(R.id.pot_icon);
                // The first dot starts selected because the pager shows page 0 after a new adapter
                // is set.
                if(k == 0){
                    iv.setImageResource(R.drawable.recommend_selected_dots);
                }else{
                    iv.setImageResource(R.drawable.recommend_unselected_dots);
                }
                dotViews.add(iv);
                dotsContainer.addView(dotView);
                dotsContainer.setVisibility(View.VISIBLE);
            }else{
                dotsContainer.setVisibility(View.GONE);
            }
        }

        pageAdapter = new PageAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
        // This setter keeps a single listener, so calling setData again replaces the old one
        // instead of adding another.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                //This method will be invoked when a new page becomes selected.
                for (ImageView dot : dotViews) {
                    dot.setImageResource(R.drawable.recommend_unselected_dots);
                }
                dotViews.get(position % pageViews.size()).setImageResource(R.drawable.recommend_selected_dots);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //This method will be invoked when the current page is scrolled
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Called when the scroll state changes.
            }
        });

    }

    /**
     * Positions 0 through 14 each have their own branch that records a click event with the item
     * title; any other position records nothing.
     */
    private void trackItemClick(int position, String adName) {
        if (position == 0) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 1) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 2) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 3) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 4) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 5) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 6) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 7) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 8) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 9) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 10) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 11) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 12) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 13) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        } else if (position == 14) {
            StatisticsUtils.onClickEvent("", "", adName, context);
        }
    }

    /**
     * Serves the prebuilt page views directly; it creates no views itself and its count is the
     * size of the list it was given.
     */
    class PageAdapter extends PagerAdapter {

        private List<View> views;

        public PageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The modulo keeps the index inside the list; with the count equal to the list size it
            // leaves the position unchanged.
            View page = views.get(position % views.size());
            // A page that is still attached is detached first, since adding a view that already
            // has a parent would throw.
            if (page.getParent() != null) {
                container.removeView(page);
            }
            container.addView(page);
            return page;
        }
    }
}
