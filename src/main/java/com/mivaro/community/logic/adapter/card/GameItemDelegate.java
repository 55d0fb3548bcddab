/*
 * Binds one game-centre list row: title, description, icon, an optional card line, and two tap
 * targets. The binding lives in the static bindGame so that GameRecentItemDelegate can draw its
 * rows with the same layout and logic from a different bean type.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.GameListResult;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 游戏中心：游戏列表条目
 */
public class GameItemDelegate implements ItemViewDelegate<GameListResult.DataBean.ListBean> {
    private Context context;

    public GameItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_game_list;
    }

    @Override
    public boolean isForViewType(GameListResult.DataBean.ListBean item, int position) {
        // Claims every non-null item. In an adapter holding only this delegate, that is every row.
        return item != null;
    }

    @Override
    public void convert(ViewHolder holder, final GameListResult.DataBean.ListBean item, int position) {
        // Passes the bean's fields one by one, so bindGame does not depend on which result type
        // the row came from.
        bindGame(context, holder, item.title, item.gameDesc, item.picUrl, item.cardTitle, item.cardAddr, item.jumpLink);
    }

    /** Title, description and icon of a game; the card line shows when the game has a card. A tap routes its link. */
    static void bindGame(final Context context, ViewHolder holder, String title, String desc, String picUrl,
                         String cardTitle, final String cardAddr, final String jumpLink) {
        holder.setText(R.id.tv_game_title, TextUtils.isEmpty(title) ? "" : title);
        holder.setText(R.id.tv_game_desc, TextUtils.isEmpty(desc) ? "" : desc);
        ImageView icon = holder.getView(R.id.iv_game_icon);
        // The else branch sets the default picture explicitly. A recycled row would otherwise keep
        // the previous game's icon.
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoaderUtils.loadImage(context, picUrl, icon);
        } else {
            icon.setImageResource(R.mipmap.default_p);
        }
        // The visibility and the text both follow cardTitle. For example, a null cardTitle hides
        // the line and blanks its text, so a recycled row shows no stale card.
        holder.setVisible(R.id.tv_game_card, !TextUtils.isEmpty(cardTitle));
        holder.setText(R.id.tv_game_card, TextUtils.isEmpty(cardTitle) ? "" : cardTitle);
        // The card line has its own listener, so a tap on it goes to cardAddr. A tap anywhere else
        // in the row falls to the row listener below and goes to jumpLink.
        holder.setOnClickListener(R.id.tv_game_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelDao.openUrl(context, cardAddr);
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelDao.openUrl(context, jumpLink);
            }
        });
    }
}
