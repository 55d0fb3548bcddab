/*
 * Binds the game block of the discovery list. The block has an optional header with a picture, an
 * optional jump link, a subtitle, and an inner vertical list of exactly five game entries. The
 * inner list is clipped to three or five rows. Tapping the show/hide row animates the inner list's
 * height between those two sizes. The expanded state is stored on the bound bean, so each rebind
 * restores it. The screen width is read from the WindowManager on the first bind and cached on the
 * delegate for every later row.
 */
package com.mivaro.community.logic.adapter.card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.DiscoveryListResult;
import com.mivaro.community.logic.adapter.SimpleAdapter;
import com.mivaro.community.logic.listener.AnimationEndListener;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.pp.sports.utils.DensityUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述：发现   游戏模块
 */
public class DiscoveryGameDelegate implements ItemViewDelegate<DiscoveryListResult.DataBean.ListBean> {
    private Context context;
    /**
     * Screen width in pixels, cached on the first bind. It stays 0 if no display was available at
     * that time.
     */
    private int screenWidth;
    private WindowManager windowManager;
    /**
     * Pixel height of one inner game row. Three or five times this value gives the collapsed or
     * expanded list height.
     */
    private int itemHeight;

    public DiscoveryGameDelegate(Context context) {
        this.context = context;
        // Example: at a density of 3, dip2px(66f) gives 198 px, so the collapsed list is 594 px
        // and the expanded list is 990 px.
        itemHeight = DensityUtils.dip2px(66f);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_discovery_game;
    }

    @Override
    public boolean isForViewType(DiscoveryListResult.DataBean.ListBean item, int position) {
        return isGameBlock(item, position);
    }

    @Override
    public void convert(ViewHolder holder, DiscoveryListResult.DataBean.ListBean t, int position) {
        bindGameBlock(holder, t, position);
    }

    /**
     * Claims only blockType "1" items with exactly five second-level entries. A block with four or
     * six entries is not matched here, which guarantees the five rows that the expanded height
     * assumes.
     */
    public boolean isGameBlock(DiscoveryListResult.DataBean.ListBean t, int position) {
        return t != null && "1".equals(t.blockType)
                && t.secondBlockData != null && t.secondBlockData.size() == 5;
    }

    public void bindGameBlock(final ViewHolder holder, final DiscoveryListResult.DataBean.ListBean bean, int position) {
        try {
            // The lookup runs only while windowManager is null, so it happens once per delegate.
            // If getDefaultDisplay returned null, screenWidth stays 0 and the picture keeps its
            // layout size on every later bind.
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    screenWidth = display.getWidth();
                }
            }
            final ImageView ivRecommend = (ImageView) holder.getView(R.id.iv_game_pic);
            if (screenWidth > 0) {
                // Keeps a 351:102 aspect ratio over the width minus 24dp. Example: with a 1080 px
                // screen and 24dp = 72 px, (1080 - 72) * 102 / 351 = 292 px after integer
                // division.
                int height = (screenWidth - DensityUtils.dip2px(24f)) * 102 / 351;
                // -1 is MATCH_PARENT width. The 8dp bottom margin separates the picture from the
                // content below it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
                params.setMargins(0, 0, 0, DensityUtils.dip2px(8f));
                ivRecommend.setLayoutParams(params);
            }

            // The header, picture and picture click are set up only when status is empty (a null
            // status fails this test) and blockName, picUrl and picJumpUrl are all non-empty.
            // Otherwise the header row is only hidden.
            if ("".equals(bean.status)
                    && !TextUtils.isEmpty(bean.blockName)
                    && !TextUtils.isEmpty(bean.picUrl)
                    && !TextUtils.isEmpty(bean.picJumpUrl)) {
                holder.setVisible(R.id.ll_game_head, true);
                holder.setText(R.id.tv_head_title, bean.blockName);

                ivRecommend.setScaleType(ImageView.ScaleType.CENTER);
                if (!TextUtils.isEmpty(bean.picUrl)) {
                    ImageLoaderUtils.loadImage(context, bean.picUrl, ivRecommend);
                } else {
                    ivRecommend.setScaleType(ImageView.ScaleType.CENTER);
                    ivRecommend.setImageResource(R.mipmap.default_p);
                    ivRecommend.setBackgroundColor(context.getResources().getColor(R.color.circle_common_f2));
                }

                // Tapping the picture opens picJumpUrl through ChannelDao, then logs a click event
                // keyed by that same URL.
                ivRecommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChannelDao.openUrl(context, bean.picJumpUrl);
                        //统计
                        StatisticsUtils.onClickEvent("", "", bean.picJumpUrl, context);
                    }
                });
            } else {
                holder.setVisible(R.id.ll_game_head, false);
            }

            // The jump row needs both a label and a target. If either is empty, the whole row is
            // hidden.
            if (!TextUtils.isEmpty(bean.jumpName) && !TextUtils.isEmpty(bean.jumpUrl)) {
                holder.setVisible(R.id.ll_head_jump, true);
                holder.setText(R.id.tv_head_jumpName, bean.jumpName);
                holder.setOnClickListener(R.id.ll_head_jump, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ChannelDao.openUrl(context, bean.jumpUrl);
                    }
                });
            } else {
                holder.setVisible(R.id.ll_head_jump, false);
            }

            holder.setText(R.id.tv_second_title, TextUtils.isEmpty(bean.secondTitle) ? "" : bean.secondTitle);
            final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_game);
            // A new SimpleAdapter is created on every bind over the bean's five entries. The inner
            // list therefore always reflects the currently bound bean.
            SimpleAdapter adapter = new SimpleAdapter(context, bean.secondBlockData);
            recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // Disabling nested scrolling keeps the inner list from taking part in the outer list's
            // scrolling. Its fixed height, set below, decides how many rows show.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            // The height is written straight into the existing layout params. This must happen on
            // each bind because a recycled view may still carry the other state's height.
            if (bean.isShowGameList) {
                recyclerView.getLayoutParams().height = itemHeight * 5;
                holder.setText(R.id.tv_status, "");
                holder.setTextColorRes(R.id.tv_status, R.color.circle_common_90);
                holder.setImageResource(R.id.iv_status, R.drawable.arrow_discoverty_up);
            } else {
                recyclerView.getLayoutParams().height = itemHeight * 3;
                holder.setText(R.id.tv_status, "");
                holder.setTextColorRes(R.id.tv_status, R.color.color_0D7DE0);
                holder.setImageResource(R.id.iv_status, R.drawable.arrow_discoverty_down);
            }

            // startHeight and endHeight live on the listener, so each tap overwrites them before
            // the animator reads them.
            holder.setOnClickListener(R.id.ll_show_hide, new View.OnClickListener() {
                int startHeight;
                int endHeight;

                @Override
                public void onClick(View view) {
                    // The flag is flipped on the bean before the animation starts. The end
                    // callback then reads the new state and picks the matching arrow and colour.
                    if (bean.isShowGameList) {
                        startHeight = itemHeight * 5;
                        endHeight = itemHeight * 3;
                        bean.isShowGameList = false;
                    } else {
                        startHeight = itemHeight * 3;
                        endHeight = itemHeight * 5;
                        bean.isShowGameList = true;
                    }
                    // Animates for 100 ms between the two heights. Example with 198 px rows:
                    // collapsing runs from 990 down to 594.
                    ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
                    animator.setDuration(100);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int value = (Integer) valueAnimator.getAnimatedValue();
                            Log.e("", "" + value);
                            // Each frame writes the animated height into the layout params.
                            // requestLayout is needed for the new height to be measured and drawn.
                            recyclerView.getLayoutParams().height = value;
                            recyclerView.requestLayout();
                        }
                    });
                    // The status arrow and text colour change only once the animation finishes,
                    // not at the tap.
                    animator.addListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (bean.isShowGameList) {
                                holder.setText(R.id.tv_status, "");
                                holder.setTextColorRes(R.id.tv_status, R.color.circle_common_90);
                                holder.setImageResource(R.id.iv_status, R.drawable.arrow_discoverty_up);
                            } else {
                                holder.setText(R.id.tv_status, "");
                                holder.setTextColorRes(R.id.tv_status, R.color.color_0D7DE0);
                                holder.setImageResource(R.id.iv_status, R.drawable.arrow_discoverty_down);
                            }
                        }
                    });
                    animator.start();
                }
            });

        } catch (Exception e) {
            // Any exception during binding is printed and the remaining steps are skipped, so the
            // row keeps whatever was bound before the failure.
            e.printStackTrace();

        }


    }
}
