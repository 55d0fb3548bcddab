/*
 * Fills a list or grid with CircleEntity items, each row showing the circle name and a logo loaded
 * by Glide. A NewAttentionListener set through setOnCircleClickListener gets taps on the row's
 * circle_type_item layout, together with a flag telling whether the entity has a teamId. Each tap
 * that reaches a listener also sends a click statistic. Rows are reused through a ViewHolder kept
 * in the view's tag.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.view.CommunityNewCircleView;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:社区
 */

public class CircleHotAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CircleEntity> entities = new ArrayList<>();
    /**
     * Optional; while it is null, taps do nothing at all, not even the statistic.
     */
    private CommunityNewCircleView.NewAttentionListener clickListener;

    public CircleHotAdapter(Context context, List<CircleEntity> entities) {
        this.entities = entities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Can be set or replaced at any time, because the click handler reads the field when the tap
     * happens, not when the row is bound.
     */
    public void setOnCircleClickListener(CommunityNewCircleView.NewAttentionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CircleEntity entity = entities.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.circle_new_item, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.circle_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.circle_name);
            holder.typeItemLayout = (LinearLayout) convertView.findViewById(R.id.circle_type_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(entity.clubName);
        // The logo URL goes through formatImageUrl twice, first with "180" and then with "100",
        // and only the second result is loaded. A grey placeholder shows while it loads, and there
        // is no fade-in.
        String sizedLogoUrl = CollectionUtils.formatImageUrl(entity.logo, "180");
        String logoUrl = CollectionUtils.formatImageUrl(sizedLogoUrl, "100");
        Glide.with(context).load(logoUrl).dontAnimate().placeholder(R.drawable.placeholder_grey).into(holder.logoView);

        // A new listener is attached on every bind, so a reused row always reports the entity it
        // currently shows.
        holder.typeItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CircleHotAdapter.this.clickListener != null) {
                    // The flag is true only for a non-empty teamId; a null or "" teamId passes
                    // false.
                    if (entity != null && !TextUtils.isEmpty(entity.teamId)) {
                        CircleHotAdapter.this.clickListener.onCircleClick(entity, true);
                    } else {
                        CircleHotAdapter.this.clickListener.onCircleClick(entity, false);
                    }
                    // Sent after the callback, and only when a listener is set, with a fixed event
                    // id and label.
                    StatisticsUtils.onClickEvent("30000081", "社区模块-社区首页-圈子", CircleHotAdapter.this.context);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView logoView;
        TextView nameView;
        LinearLayout typeItemLayout;
    }
}
