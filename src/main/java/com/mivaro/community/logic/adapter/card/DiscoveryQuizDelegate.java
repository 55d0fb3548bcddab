/*
 * Binds the match prediction block of the discovery list. The block has a header and jump label,
 * home and away team logos and names, match details, a participant count, and three choice rows,
 * each showing a title, odds and join rate. The three choice rows are sized from the screen width,
 * which is read on the first bind and then cached on the delegate. Tapping the block opens jumpUrl
 * and logs a click.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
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
 * 描述：发现  竞猜模块
 */
public class DiscoveryQuizDelegate implements ItemViewDelegate<DiscoveryListResult.DataBean.ListBean> {
    /**
     * Supplies resources, the window service and the image loader context for every bind.
     */
    private Context context;
    /**
     * Cached screen width in pixels. It stays 0 if no display was found on the first bind, and
     * then the choice rows keep their layout size.
     */
    private int screenWidth;
    private WindowManager windowManager;

    public DiscoveryQuizDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_discovery_quiz;
    }

    @Override
    public boolean isForViewType(DiscoveryListResult.DataBean.ListBean item, int position) {
        return isQuizBlock(item, position);
    }

    @Override
    public void convert(ViewHolder holder, DiscoveryListResult.DataBean.ListBean t, int position) {
        bindQuizBlock(holder, t, position);
    }

    /**
     * Claims every non-null blockType "4" item, with no check on choiceList or other fields.
     */
    public boolean isQuizBlock(DiscoveryListResult.DataBean.ListBean t, int position) {
        return t != null && "4".equals(t.blockType);
    }

    public void bindQuizBlock(ViewHolder holder, final DiscoveryListResult.DataBean.ListBean bean, int position) {
        try {
            // The lookup runs only while windowManager is null, so the display is queried at most
            // once per delegate instance.
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    screenWidth = display.getWidth();
                }
            }

            final LinearLayout llChoice1 = (LinearLayout) holder.getView(R.id.ll_choice1);
            final LinearLayout llChoice2 = (LinearLayout) holder.getView(R.id.ll_choice2);
            final LinearLayout llChoice3 = (LinearLayout) holder.getView(R.id.ll_choice3);

            if (screenWidth > 0) {
                // Splits the width minus 54dp into three columns, then applies a 107:40 aspect
                // ratio. Example: with 1080 px and 54dp = 162 px, 918 / 3 = 306 and 306 * 40 / 107
                // = 114 px. Dividing first truncates before the ratio is applied.
                int height = (screenWidth - DensityUtils.dip2px(54f)) / 3 * 40 / 107;
                // One params object is shared by all three choice rows. This gives them the same
                // MATCH_PARENT width, the computed height, no margins and centred gravity.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
                params.setMargins(0, 0, 0, 0);
                params.gravity = Gravity.CENTER;
                llChoice1.setLayoutParams(params);
                llChoice2.setLayoutParams(params);
                llChoice3.setLayoutParams(params);
            }
            // Each text field falls back to an empty string, so a null field clears the old text
            // from a recycled view.
            holder.setText(R.id.tv_head_title, TextUtils.isEmpty(bean.blockName) ? "" : bean.blockName);
            holder.setText(R.id.tv_head_jumpName, TextUtils.isEmpty(bean.jumpName) ? "" : bean.jumpName);
            // The click listener is attached only when jumpUrl is non-empty, and it logs the click
            // keyed by that URL.
            if (!TextUtils.isEmpty(bean.jumpUrl)) {
                holder.setOnClickListener(R.id.ll_quiz_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChannelDao.openUrl(context, bean.jumpUrl);
                        //统计
                        StatisticsUtils.onClickEvent("", "", bean.jumpUrl, context);
                    }
                });
            }

            // A logo is loaded only when its URL is non-empty. With no URL, the image view is not
            // touched on this bind.
            if (!TextUtils.isEmpty(bean.homeTeamLogo)) {
                ImageView previewIcon = (ImageView) holder.getView(R.id.iv_home_logo);
                ImageLoaderUtils.loadImage(context, bean.homeTeamLogo, previewIcon);
            }
            if (!TextUtils.isEmpty(bean.awayTeamLogo)) {
                ImageView previewIcon = (ImageView) holder.getView(R.id.iv_away_logo);
                ImageLoaderUtils.loadImage(context, bean.awayTeamLogo, previewIcon);
            }

            holder.setText(R.id.tv_match_time, TextUtils.isEmpty(bean.matchTime) ? "" : bean.matchTime);
            holder.setText(R.id.tv_match_name, TextUtils.isEmpty(bean.matchName) ? "" : bean.matchName);
            holder.setText(R.id.tv_home_name, TextUtils.isEmpty(bean.homeTeamName) ? "" : bean.homeTeamName);
            holder.setText(R.id.tv_away_name, TextUtils.isEmpty(bean.awayTeamName) ? "" : bean.awayTeamName);
            holder.setText(R.id.tv_match_title, TextUtils.isEmpty(bean.matchResult) ? "" : bean.matchResult);
            holder.setText(R.id.tv_joinNum, TextUtils.isEmpty(bean.joinNum) ? "" : bean.joinNum);

            // Choice texts are filled only when exactly three choices exist, matching the three
            // fixed rows. Indexes 0, 1 and 2 map to rows 1, 2 and 3. Any other count leaves all
            // choice texts unchanged.
            if (bean.choiceList != null && bean.choiceList.size() == 3) {
                holder.setText(R.id.tv_guess_title1, TextUtils.isEmpty(bean.choiceList.get(0).guessTitle) ? "" : bean.choiceList.get(0).guessTitle);
                holder.setText(R.id.tv_guess_odds1, TextUtils.isEmpty(bean.choiceList.get(0).odds) ? "" : bean.choiceList.get(0).odds);
                holder.setText(R.id.tv_join_rate1, TextUtils.isEmpty(bean.choiceList.get(0).joinRate) ? "" : bean.choiceList.get(0).joinRate);
                holder.setText(R.id.tv_guess_title2, TextUtils.isEmpty(bean.choiceList.get(1).guessTitle) ? "" : bean.choiceList.get(1).guessTitle);
                holder.setText(R.id.tv_guess_odds2, TextUtils.isEmpty(bean.choiceList.get(1).odds) ? "" : bean.choiceList.get(1).odds);
                holder.setText(R.id.tv_join_rate2, TextUtils.isEmpty(bean.choiceList.get(1).joinRate) ? "" : bean.choiceList.get(1).joinRate);
                holder.setText(R.id.tv_guess_title3, TextUtils.isEmpty(bean.choiceList.get(2).guessTitle) ? "" : bean.choiceList.get(2).guessTitle);
                holder.setText(R.id.tv_guess_odds3, TextUtils.isEmpty(bean.choiceList.get(2).odds) ? "" : bean.choiceList.get(2).odds);
                holder.setText(R.id.tv_join_rate3, TextUtils.isEmpty(bean.choiceList.get(2).joinRate) ? "" : bean.choiceList.get(2).joinRate);
            }

        } catch (Exception e) {
            // An exception anywhere above is printed and the remaining fields stay as they were.
            e.printStackTrace();

        }

    }

}
