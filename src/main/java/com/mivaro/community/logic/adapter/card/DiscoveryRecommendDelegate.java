/*
 * Binds the recommendation block of the discovery list, which shows a banner picture, a title and
 * a description. The picture height follows the screen width, which is read on the first bind and
 * cached on the delegate. When picJumpUrl is present, tapping the item opens it and logs a click.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.DiscoveryListResult;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.pp.sports.utils.DensityUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述：发现  推荐模块
 */
public class DiscoveryRecommendDelegate implements ItemViewDelegate<DiscoveryListResult.DataBean.ListBean> {
    private Context context;
    /**
     * Screen width in pixels, filled once on the first bind. It stays 0 if no display was found
     * then.
     */
    private int screenWidth;
    private WindowManager windowManager;

    public DiscoveryRecommendDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_discovery_recommend;
    }

    @Override
    public boolean isForViewType(DiscoveryListResult.DataBean.ListBean item, int position) {
        return isRecommendBlock(item, position);
    }

    @Override
    public void convert(ViewHolder holder, DiscoveryListResult.DataBean.ListBean t, int position) {
        bindRecommendBlock(holder, t, position);
    }

    public boolean isRecommendBlock(DiscoveryListResult.DataBean.ListBean t, int position) {
        // Claims every non-null item whose blockType is "3", with no further field checks.
        return t != null && "3".equals(t.blockType);
    }

    public void bindRecommendBlock(ViewHolder holder, final DiscoveryListResult.DataBean.ListBean bean, int position) {
        try {
            // Only the first bind queries the WindowManager. Later binds reuse the cached width,
            // even if that width is 0.
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    screenWidth = display.getWidth();
                }
            }
            final ImageView ivRecommend = (ImageView) holder.getView(R.id.iv_recommend_pic);
            if (screenWidth > 0) {
                // Example: for a 1080 px screen at a density of 3, (1080 - 72) * 102 / 351 = 292
                // px. This keeps the 351:102 shape across the width minus 24dp.
                int height = (screenWidth - DensityUtils.dip2px(24f)) * 102 / 351;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
                // The 12dp side margins add up to the 24dp subtracted in the height formula, and
                // the 8dp bottom margin spaces the banner from the text below it.
                params.setMargins(DensityUtils.dip2px(12f), 0, DensityUtils.dip2px(12f), DensityUtils.dip2px(8f));
                ivRecommend.setLayoutParams(params);
            }

            ivRecommend.setScaleType(ImageView.ScaleType.CENTER);
            // With no picUrl, a centred default image on a light background colour is shown
            // instead of a loaded picture.
            if (!TextUtils.isEmpty(bean.picUrl)) {
                ImageLoaderUtils.loadImage(context, bean.picUrl, ivRecommend);
            } else {
                ivRecommend.setScaleType(ImageView.ScaleType.CENTER);
                ivRecommend.setImageResource(R.mipmap.default_p);
                ivRecommend.setBackgroundColor(context.getResources().getColor(R.color.circle_common_f2));
            }

            // The item click is wired only when picJumpUrl is non-empty. It opens that URL and
            // logs an event keyed by it.
            if (!TextUtils.isEmpty(bean.picJumpUrl)) {
                holder.setOnClickListener(R.id.ll_recommend_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChannelDao.openUrl(context, bean.picJumpUrl);
                        //统计
                        StatisticsUtils.onClickEvent("", "", bean.picJumpUrl, context);
                    }
                });
            }

            // Empty or null fields become empty strings, clearing text left on a recycled view.
            holder.setText(R.id.tv_module_title, TextUtils.isEmpty(bean.blockName) ? "" : bean.blockName);
            holder.setText(R.id.tv_recommend_desc, TextUtils.isEmpty(bean.secondTitle) ? "" : bean.secondTitle);

        } catch (Exception e) {
            // Any binding exception is printed, and the rest of this bind is skipped.
            e.printStackTrace();

        }

    }

}
