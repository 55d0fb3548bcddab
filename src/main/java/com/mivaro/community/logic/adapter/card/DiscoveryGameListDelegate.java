/*
 * Binds one entry of the game list shown inside the discovery game block. It shows a title, a
 * description, an icon and a ranking label coloured by the row's position. Tapping the row opens
 * the entry's jumpLink and logs a click. Because isListItem always returns true, this delegate
 * accepts every SecondListBean it is offered.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.DiscoveryListResult;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 发现：游戏列表模块
 */
public class DiscoveryGameListDelegate implements ItemViewDelegate<DiscoveryListResult.DataBean.ListBean.SecondListBean> {

    private Context context;

    public DiscoveryGameListDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_discovery_game_list;
    }

    @Override
    public boolean isForViewType(DiscoveryListResult.DataBean.ListBean.SecondListBean item, int position) {
        return isListItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, DiscoveryListResult.DataBean.ListBean.SecondListBean t, int position) {
        bindGameItem(holder, t, position);
    }

    /**
     * Always true, so no other condition on the entry decides whether this delegate is used.
     */
    public boolean isListItem(DiscoveryListResult.DataBean.ListBean.SecondListBean t, int position) {
        return true;
    }

    public void bindGameItem(ViewHolder holder, final DiscoveryListResult.DataBean.ListBean.SecondListBean item, int position) {
        try {
            // The colour comes from the adapter position rather than from any field of the entry,
            // so the ranking follows list order.
            setRankingColor(holder, position);
            holder.setText(R.id.tv_title, !TextUtils.isEmpty(item.title) ? item.title : "");
            holder.setText(R.id.tv_desc, !TextUtils.isEmpty(item.gameDesc) ? item.gameDesc : "");
            ImageView icon = (ImageView) holder.getView(R.id.iv_game_icon);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            // With no picUrl, a default image is shown centred on a light background colour
            // instead of a loaded picture.
            if (!TextUtils.isEmpty(item.picUrl)) {
                ImageLoaderUtils.loadImage(context, item.picUrl, icon);
            } else {
                icon.setScaleType(ImageView.ScaleType.CENTER);
                icon.setImageResource(R.mipmap.default_p);
                icon.setBackgroundColor(context.getResources().getColor(R.color.circle_common_f2));
            }

            // The listener is attached on every bind but acts only when jumpLink is non-empty. The
            // click event is logged only when the entry also has an id, and is keyed by that id.
            holder.setOnClickListener(R.id.ll_game_item, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.jumpLink)) {
                        ChannelDao.openUrl(context, item.jumpLink);

                        //统计
                        if (!TextUtils.isEmpty(item.id)) {
                            StatisticsUtils.onClickEvent("", "", item.id, context);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Positions 0, 1 and 2 get the gold, silver and copper colours, and positions 3 and 4 share
     * one grey. Any later position leaves the text and colour unchanged, so a recycled view keeps
     * its previous ranking colour.
     */
    private void setRankingColor(ViewHolder holder, int position) {
        switch (position) {
            case 0:
                holder.setText(R.id.tv_ranking, "");
                holder.setTextColorRes(R.id.tv_ranking, R.color.circle_discovery_gold);
                break;
            case 1:
                holder.setText(R.id.tv_ranking, "");
                holder.setTextColorRes(R.id.tv_ranking, R.color.circle_discovery_silver);
                break;
            case 2:
                holder.setText(R.id.tv_ranking, "");
                holder.setTextColorRes(R.id.tv_ranking, R.color.circle_discovery_copper);
                break;
            case 3:
                holder.setText(R.id.tv_ranking, "");
                holder.setTextColorRes(R.id.tv_ranking, R.color.circle_discovery_AAAAAA);
                break;
            case 4:
                holder.setText(R.id.tv_ranking, "");
                holder.setTextColorRes(R.id.tv_ranking, R.color.circle_discovery_AAAAAA);
                break;
            default:
                break;

        }

    }

}
