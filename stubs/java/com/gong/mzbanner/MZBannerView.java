/*
 * Stand-in for the MZBannerView variant (com.gong.mzbanner, not served): a banner of pages made by holders, with a
 * row of dots, looping and turning by itself between start() and pause().
 */
package com.gong.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class MZBannerView<T> extends RelativeLayout {
    private static final int DELAY = 3000;
    private static final int LOOP_FACTOR = 500;

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    private final ViewPager viewPager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, DELAY);
        }
    };
    private List<T> datas;
    private boolean canLoop = true;
    private int unSelectRes;
    private int selectRes;

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        indicators.setPadding(padding, padding, padding, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_BOTTOM, viewPager.getId());
        addView(indicators, lp);
        setIndicatorAlign(IndicatorAlign.CENTER);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicators.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == IndicatorAlign.LEFT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == IndicatorAlign.CENTER ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == IndicatorAlign.RIGHT ? TRUE : 0);
        indicators.setLayoutParams(lp);
    }

    /** The dot drawables, not selected and selected. */
    public void setIndicatorRes(int unSelectRes, int selectRes) {
        this.unSelectRes = unSelectRes;
        this.selectRes = selectRes;
    }

    /** Whether the pages go round; takes effect with the next setPages. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            pause();
        }
    }

    public void setViewHeight(int height) {
        viewPager.getLayoutParams().height = height;
        viewPager.requestLayout();
    }

    public void setPages(List<T> datas, final MZHolderCreator creator) {
        if (datas == null || creator == null) {
            return;
        }
        pause();
        this.datas = datas;
        final boolean loop = canLoop && datas.size() > 1;
        indicators.removeAllViews();
        for (int i = 0; i < datas.size() && datas.size() > 1; i++) {
            indicators.addView(new ImageView(getContext()));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loop ? MZBannerView.this.datas.size() * LOOP_FACTOR : MZBannerView.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                int real = position % MZBannerView.this.datas.size();
                BannerViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(getContext());
                holder.onBind(getContext(), real, MZBannerView.this.datas.get(real));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int first = loop ? datas.size() * LOOP_FACTOR / 2 : 0;
        viewPager.setCurrentItem(first, false);
        showSelected(first);
    }

    private void showSelected(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(
                    i == position % indicators.getChildCount() ? selectRes : unSelectRes);
        }
    }

    /** Turns the pages by themselves, one every 3 seconds, when they loop. */
    public void start() {
        pause();
        if (datas != null && canLoop && datas.size() > 1) {
            handler.postDelayed(turnPage, DELAY);
        }
    }

    public void pause() {
        handler.removeCallbacks(turnPage);
    }
}
