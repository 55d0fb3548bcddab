/*
 * Registers the item delegates of a multi-type adapter: text, recommend and not-found delegates
 * always, game and quiz delegates only when ServerUrls.isDebugEnv is false.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.logic.adapter.card.DiscoveryGameDelegate;
import com.mivaro.community.logic.adapter.card.DiscoveryNotFoundDelegate;
import com.mivaro.community.logic.adapter.card.DiscoveryQuizDelegate;
import com.mivaro.community.logic.adapter.card.DiscoveryRecommendDelegate;
import com.mivaro.community.logic.adapter.card.TextItemDelegate;

import java.util.List;

public class ConfigurableAdapter extends MultiTypeAdapter {
    public ConfigurableAdapter(Context context, List datas) {
        super(context, datas);
        // With isDebugEnv set, three delegates are registered instead of five; the flag is read
        // only here, so changing it later does not alter an existing adapter.
        if (!ServerUrls.isDebugEnv) {
            addItemViewDelegate(new DiscoveryGameDelegate(context));
        }
        addItemViewDelegate(new TextItemDelegate(context));
        addItemViewDelegate(new DiscoveryRecommendDelegate(context));
        if (!ServerUrls.isDebugEnv) {
            addItemViewDelegate(new DiscoveryQuizDelegate(context));
        }
        addItemViewDelegate(new DiscoveryNotFoundDelegate());
    }
}
