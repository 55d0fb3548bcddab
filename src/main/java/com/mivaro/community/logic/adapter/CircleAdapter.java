/*
 * Shows circles as cells with a name and logo and passes a tapped circle's entity to a
 * CircleClickListener. Each holder looks up its three views once in its constructor, and
 * onBindViewHolder fills them from the list at the bound position. updateCircles replaces the list
 * contents in place and redraws every row.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.CircleViewHolder> {
    private Context context;
    private List<CircleEntity> circles;
    CircleClickListener listener;

    public CircleAdapter(Context context, List<CircleEntity> circles) {
        this.context = context;
        this.circles = circles;
    }

    /**
     * Clears and refills the held list object, which is the constructor's list when one was given;
     * newCircles must not be null and must be a different object, because clearing the held list
     * first would otherwise empty it before the copy.
     */
    public void updateCircles(List<CircleEntity> newCircles) {
        if (circles == null) {
            circles = new ArrayList<>();
        }
        circles.clear();
        circles.addAll(newCircles);
        notifyDataSetChanged();
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_new_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, final int position) {
        holder.nameView.setText(circles.get(position).clubName);
        Glide.with(context).load(CollectionUtils.formatImageUrl(CollectionUtils.formatImageUrl(circles.get(position).logo, "180"), "100")).dontAnimate().placeholder(R.drawable.placeholder_grey).into(holder.iconView);

        // The click looks up the entity by the position captured at bind time and calls listener
        // with no null check, so setListener must be called before any tap.
        holder.typeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCircleClick(circles.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    class CircleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;
        LinearLayout typeLayout;

        public CircleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.circle_name);
            iconView = (ImageView) itemView.findViewById(R.id.circle_iv);
            typeLayout = (LinearLayout) itemView.findViewById(R.id.circle_type_item);
        }
    }

    public void setListener(CircleClickListener listener) {
        this.listener = listener;
    }

    public interface CircleClickListener {
        void onCircleClick(CircleEntity entity);
    }
}
