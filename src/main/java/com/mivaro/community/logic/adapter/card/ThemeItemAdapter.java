/*
 * Binds a theme (special topic) row: its title, and its picture loaded by Glide from the address
 * given by CollectionUtils.formatImageUrl. The picture is center-cropped, with a grey drawable
 * both while loading and on failure. Every non-null ThemeInfo is claimed by this delegate.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.community.R;
import com.mivaro.community.entity.result.ThemeInfo;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 专题条目的适配器: the theme's picture and title.
 */
public class ThemeItemAdapter implements ItemViewDelegate<ThemeInfo> {
    private Context context;

    public ThemeItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_theme;
    }

    @Override
    public boolean isForViewType(ThemeInfo item, int position) {
        return item != null;
    }

    @Override
    public void convert(ViewHolder holder, ThemeInfo themeInfo, int position) {
        holder.setText(R.id.tv_title, themeInfo.title);
        // The image is loaded on every bind, unlike PostItemDelegate, so every theme is expected
        // to carry a picture address.
        Glide.with(context).load(CollectionUtils.formatImageUrl(themeInfo.img)).centerCrop()
                .placeholder(R.drawable.placeholder_grey).error(R.drawable.placeholder_grey)
                .into((ImageView) holder.getView(R.id.img_pic));
    }
}
