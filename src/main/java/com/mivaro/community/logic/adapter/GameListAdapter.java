/*
 * Multi-type adapter for game list entries that registers one GameItemDelegate, built with the
 * same context, so every row renders through that delegate.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.result.GameListResult;
import com.mivaro.community.logic.adapter.card.GameItemDelegate;

import java.util.List;

public class GameListAdapter extends MultiTypeAdapter<GameListResult.DataBean.ListBean> {
    public GameListAdapter(Context context, List datas) {
        super(context, datas);

        addItemViewDelegate(new GameItemDelegate(context));
    }
}
