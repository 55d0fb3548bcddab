/*
 * Binds each CircleEntity row to its view holder, showing the row's name, its logo and one of two
 * action buttons. The status test on confirmStatus decides which button is visible and which
 * listener method the icon calls. Clicks go to the OnCircleActionListener given to setListener.
 * convert hands every row to bindItem.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CircleAuthAdapter extends BaseViewHolder<CircleEntity> {

    private Context context;
    /**
     * Read only when a click happens, so setListener may be called any time after construction and
     * before the first tap.
     */
    OnCircleActionListener listener;

    public CircleAuthAdapter(Context context, @LayoutRes int layoutResId, List<CircleEntity> data) {
        super(context, layoutResId, data);
        this.context=context;
    }

    protected void bindItem(ViewHolder holder, final CircleEntity item,  int position) {
        holder.setText(R.id.circle_name, item.clubName);
        // Calling equals on the constant means a null confirmStatus takes the else branch: the
        // authenticate button shows and send-post hides.
        if("1".equals(item.confirmStatus)){
            holder.setVisible(R.id.to_authenticate,false);
            holder.setVisible(R.id.to_sendpost,true);
        }else{
            holder.setVisible(R.id.to_authenticate,true);
            holder.setVisible(R.id.to_sendpost,false);
        }
        // Logo URL gets "180" then "100" appended through formatImageUrl; a grey placeholder shows
        // until the image loads.
        Glide.with(context).load(CollectionUtils.formatImageUrl(CollectionUtils.formatImageUrl(item.logo,"180"),"100")).dontAnimate().placeholder(R.drawable.placeholder_grey).into((ImageView) holder.getView(R.id.circle_icon));
        // The icon repeats the same status test, so tapping it does what the visible button does.
        // With status "1" it calls onSendPost; otherwise it calls onAuthenticate.
        holder.getView(R.id.circle_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(item.confirmStatus)){
                    listener.onSendPost(item);
                }else{
                    listener.onAuthenticate(item);
                }
            }
        });
        // Listeners are set again on every bind, so a recycled view's click captures the current
        // row's item rather than an earlier one.
        holder.getView(R.id.to_sendpost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSendPost(item);
            }
        });
        holder.getView(R.id.to_authenticate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAuthenticate(item);
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder,CircleEntity item, final int position) {
        bindItem(holder,item, position);
    }

    /**
     * Returns false for every row, whatever the item.
     */
    @Override
    protected boolean isShowSelector() {
        return false;
    }

    public void setListener(OnCircleActionListener listener) {
        this.listener = listener;
    }

    public interface OnCircleActionListener{

        void onSendPost(CircleEntity entity);

        void onAuthenticate(CircleEntity entity);
    }
}
