/*
 * Draws a recently played game with the game list's layout and binding. The only difference from
 * GameItemDelegate is the bean type, GameRecentListResult's ListBean.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.GameRecentListResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 最近玩过：游戏条目
 */
public class GameRecentItemDelegate implements ItemViewDelegate<GameRecentListResult.DataBean.ListBean> {
    private Context context;

    public GameRecentItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_game_list;
    }

    @Override
    public boolean isForViewType(GameRecentListResult.DataBean.ListBean item, int position) {
        return item != null;
    }

    @Override
    public void convert(ViewHolder holder, GameRecentListResult.DataBean.ListBean item, int position) {
        // Reuses GameItemDelegate.bindGame, so both lists change together when that method
        // changes.
        GameItemDelegate.bindGame(context, holder, item.title, item.gameDesc, item.picUrl, item.cardTitle, item.cardAddr, item.jumpLink);
    }
}
