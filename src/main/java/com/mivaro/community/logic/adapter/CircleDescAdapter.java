package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.List;

/**
 * List item for choosing a circle; tapping the top area reports the circle's id and name to the
 * listener.
 */
public class CircleDescAdapter extends BaseViewHolder<CircleEntity> {

    private Context context;
    OnCircleSelectListener listener;

    public CircleDescAdapter(Context context, @LayoutRes int layoutResId, List<CircleEntity> data) {
        super(context, layoutResId, data);
        this.context=context;
    }

    protected void bindItem(com.zhy.a.a.a.c holder, final CircleEntity item,  int position) {
        holder.a(R.id.circle_name, item.clubName);
        holder.a(R.id.circle_desc, item.remark);
        com.bumptech.glide.l.c(context).a(CollectionUtils.appendUrlParam(CollectionUtils.appendUrlParam(item.logo,"180"),"100")).g().d(R.drawable.placeholder_grey).a((ImageView) holder.a(R.id.circle_icon));
        // Calls equals on confirmStatus directly, so a null status throws here, unlike the
        // null-tolerant check in CircleAuthAdapter.
        if (item.confirmStatus.equals("1")){
            holder.a(R.id.auto_view,true);
        }else {
            holder.a(R.id.auto_view,false);
        }
        // Background is reset on every bind, so a recycled row never keeps a colour set elsewhere.
        holder.a(R.id.circle_anution).setBackgroundColor(context.getResources().getColor(R.color.transparent));

        holder.a(R.id.linear_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is not null-checked; setListener must be called before rows can be
                // tapped.
                listener.onCircleSelected(item.id,item.clubName);
            }
        });
    }

    @Override
    protected void convert(com.zhy.a.a.a.c holder,Object item, final int position) {
        bindItem(holder,(CircleEntity)item, position);
    }

    public void setListener(OnCircleSelectListener listener) {
        this.listener = listener;
    }

    public interface OnCircleSelectListener{

        void onCircleSelected(String clubId,String clubName);
    }
}
