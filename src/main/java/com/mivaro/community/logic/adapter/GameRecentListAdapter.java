/*
 * Multi-type adapter for recent game entries. Its constructor registers a single
 * GameRecentItemDelegate built with the context, so every row is drawn by that delegate.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.result.GameRecentListResult;
import com.mivaro.community.logic.adapter.card.GameRecentItemDelegate;

import java.util.List;

public class GameRecentListAdapter extends MultiTypeAdapter<GameRecentListResult.DataBean.ListBean> {
    public GameRecentListAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new GameRecentItemDelegate(context));
    }
}
