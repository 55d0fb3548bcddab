/*
 * Binds circle rows with name, remark and logo, plus a badge shown only when confirmStatus equals
 * "1". Tapping the top layout reports the row's id and clubName to the OnCircleSelectListener
 * given to setListener. convert hands each row to bindItem.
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

public class CircleDescAdapter extends BaseViewHolder<CircleEntity> {

    private Context context;
    OnCircleSelectListener listener;

    public CircleDescAdapter(Context context, @LayoutRes int layoutResId, List<CircleEntity> data) {
        super(context, layoutResId, data);
        this.context=context;
    }

    protected void bindItem(ViewHolder holder, final CircleEntity item,  int position) {
        holder.setText(R.id.circle_name, item.clubName);
        holder.setText(R.id.circle_desc, item.remark);
        // The logo URL goes through formatImageUrl twice, "180" then "100", the same as in
        // CircleAuthAdapter. A grey placeholder shows until the image arrives.
        Glide.with(context).load(CollectionUtils.formatImageUrl(CollectionUtils.formatImageUrl(item.logo,"180"),"100")).dontAnimate().placeholder(R.drawable.placeholder_grey).into((ImageView) holder.getView(R.id.circle_icon));
        // Calls equals on the constant, so a null status hides the badge, like the
        // null-tolerant check in CircleAuthAdapter.
        if ("1".equals(item.confirmStatus)){
            holder.setVisible(R.id.auto_view,true);
        }else {
            holder.setVisible(R.id.auto_view,false);
        }
        // Reset to transparent on every bind, so a recycled view never keeps a background colour
        // from a row it showed before.
        holder.getView(R.id.circle_anution).setBackgroundColor(context.getResources().getColor(R.color.transparent));

        // Set again on each bind so the captured item is this row's. The listener sends id and
        // clubName, not the whole entity.
        holder.getView(R.id.linear_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCircleSelected(item.id,item.clubName);
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder,CircleEntity item, final int position) {
        bindItem(holder,item, position);
    }

    public void setListener(OnCircleSelectListener listener) {
        this.listener = listener;
    }

    public interface OnCircleSelectListener{

        void onCircleSelected(String clubId,String clubName);
    }
}
