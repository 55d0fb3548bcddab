/*
 * Binds one row of a circle list: name, member and topic counts, description, logo, an
 * authentication badge and a join button whose look follows the joined state. Flags and listeners
 * come from setters that do not notify the adapter, so they take effect on the next bind. In sort
 * mode the join button gives way to a handle whose touch starts an ItemTouchHelper drag; otherwise
 * the join button shows unless hideAttention is set. Join taps go to an OnToggleListener with the
 * row's current joined state.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pp.sports.utils.DensityUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.logic.listener.OnToggleListener;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 我的圈子
 */
public class CircleListAdapter extends BaseViewHolder<CircleEntity> {

    /**
     * Read only when showSort is false; sort mode hides the join button regardless of this flag.
     */
    private boolean hideAttention = false;

    private OnToggleListener attentionListener;
    private boolean showSort;

    /**
     * Used only to start drags from the sort handle; when null, touching the handle does nothing
     * but the touch is still consumed.
     */
    private ItemTouchHelper dragListener;

    public void setHideAttention(boolean hideAttention) {
        this.hideAttention = hideAttention;
    }

    public void setAttentionListener(OnToggleListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public void setDragListener(ItemTouchHelper dragListener) {
        this.dragListener = dragListener;
    }

    public void setShowSort(boolean isShow) {
        showSort = isShow;
    }

    public CircleListAdapter(Context context, @LayoutRes int layoutId, List<CircleEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final CircleEntity circle, final int position) {
        bindCircle(holder, circle, position);
    }

    protected void bindCircle(final ViewHolder holder, final CircleEntity circle, final int position) {
        holder.setText(R.id.circle_name_tv, circle.clubName);
        // Counts arrive as strings and are parsed as doubles for formatCount; a non-numeric value
        // throws NumberFormatException, while null or empty skips setting the text.
        if (circle.memberTotal != null && !TextUtils.isEmpty(circle.memberTotal)) {
            double count = Double.parseDouble(circle.memberTotal);
            holder.setText(R.id.circle_attention_tv, CollectionUtils.formatCount(count));
        }
        if (circle.topicTotal != null && !TextUtils.isEmpty(circle.topicTotal)) {
            double count = Double.parseDouble(circle.topicTotal);
            holder.setText(R.id.circle_posts_tv, CollectionUtils.formatCount(count));
        }
        holder.setText(R.id.circle_desc_tv, circle.remark);

        Glide.with(mContext).load(CollectionUtils.formatImageUrl(CollectionUtils.formatImageUrl(circle.logo, "180"), "100")).dontAnimate().placeholder(R.drawable.placeholder_grey).into((ImageView) holder.getView(R.id.circle_iv));
        // The badge shows only when isElite is "1" and confirmStatus is "0"; every other
        // combination, null fields included, hides it, and both branches set visibility because
        // holders are recycled.
        if ("1".equals(circle.isElite) && "0".equals(circle.confirmStatus)) {
            holder.setVisible(R.id.authentication_image, true);
        } else {
            holder.setVisible(R.id.authentication_image, false);
        }
        // A circle counts as joined only if isJoin is "1" and a user is logged in, so a logged-out
        // user always sees the join style. Each branch resets background, text color, icon, icon
        // size and click listener, so a recycled row never keeps the other state.
        if ("1".equals(circle.isJoin) && PPUserAccessManager.isLogin()) {
            holder.setBackgroundRes(R.id.attention_layout2, R.drawable.bg_circle_attentioned);
            ((TextView) holder.getView(R.id.circle_attention_btn)).setTextColor(mContext.getResources().getColor(R.color.circle_common_70));
            ((ImageView) holder.getView(R.id.attention_icon)).setImageResource(R.drawable.added_attention_icon);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getView(R.id.attention_icon).getLayoutParams();
            // The joined icon is sized 12 by 8 dp, against 8 by 8 dp for the join icon in the
            // other branch.
            lp.width = DensityUtils.dip2px(12);
            lp.height = DensityUtils.dip2px(8);
            holder.getView(R.id.attention_icon).setLayoutParams(lp);
            ((TextView) holder.getView(R.id.circle_attention_btn)).setText("");
            holder.getView(R.id.attention_layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attentionListener != null) {
                        // Passes true because the row is currently joined, so the listener
                        // receives the state before the tap, together with the position captured
                        // at bind time.
                        attentionListener.onToggled(true, position);
                    }
                }
            });
        } else {
            holder.setBackgroundRes(R.id.attention_layout2, R.drawable.bg_circle_attention_on);
            ((TextView) holder.getView(R.id.circle_attention_btn)).setTextColor(mContext.getResources().getColor(R.color.circle_common_red_tag));
            ((ImageView) holder.getView(R.id.attention_icon)).setImageResource(R.drawable.add_attention_icon);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getView(R.id.attention_icon).getLayoutParams();
            lp.width = DensityUtils.dip2px(8);
            lp.height = DensityUtils.dip2px(8);
            holder.getView(R.id.attention_icon).setLayoutParams(lp);
            ((TextView) holder.getView(R.id.circle_attention_btn)).setText("");
            holder.getView(R.id.attention_layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (attentionListener != null) {
                        attentionListener.onToggled(false, position);
                    }
                }
            });
        }

        if (showSort) {
            holder.setVisible(R.id.attention_layout2, false);
            holder.setVisible(R.id.img_sort, true);
            // Dragging starts on ACTION_DOWN; returning true for every event consumes the whole
            // touch stream on the handle.
            holder.getView(R.id.img_sort).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (dragListener != null)
                            dragListener.startDrag(holder);
                    }
                    return true;
                }
            });
        } else {
            if (hideAttention) {
                holder.setVisible(R.id.attention_layout2, false);
            } else {
                holder.setVisible(R.id.attention_layout2, true);
            }
            holder.setVisible(R.id.img_sort, false);

        }

    }
}
