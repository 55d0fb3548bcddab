/*
 * Lists authenticated users through a multi-type adapter whose only registered delegate is
 * AuthenticatedUserAdapter, which is handed the leftAligned flag unchanged.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiTypeAdapter;
import com.mivaro.community.entity.result.AuthenData;
import com.mivaro.community.logic.adapter.card.AuthenticatedUserAdapter;

import java.util.List;

public class AuthenAdapter extends MultiTypeAdapter<AuthenData> {
    public AuthenAdapter(Context context, List datas, boolean leftAligned) {
        super(context, datas);
        addItemViewDelegate(new AuthenticatedUserAdapter(context, leftAligned));
    }
}
