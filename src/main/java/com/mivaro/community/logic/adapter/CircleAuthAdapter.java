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
 * List item for a circle: shows either the authenticate or the send-post action depending on the
 * item's confirmation status.
 */
public class CircleAuthAdapter extends BaseViewHolder<CircleEntity> {

    private Context context;
    OnCircleActionListener listener;

    public CircleAuthAdapter(Context context, @LayoutRes int layoutResId, List<CircleEntity> data) {
        super(context, layoutResId, data);
        this.context=context;
    }

    protected void bindItem(com.zhy.a.a.a.c holder, final CircleEntity item,  int position) {
        holder.a(R.id.circle_name, item.clubName);
        // Only the exact string "1" counts as confirmed; null or any other value shows the
        // authenticate action instead.
        if("1".equals(item.confirmStatus)){
            holder.a(R.id.to_authenticate,false);
            holder.a(R.id.to_sendpost,true);
        }else{
            holder.a(R.id.to_authenticate,true);
            holder.a(R.id.to_sendpost,false);
        }
        // Logo URL gets "180" then "100" appended through appendUrlParam; a grey placeholder shows
        // until the image loads.
        com.bumptech.glide.l.c(context).a(CollectionUtils.appendUrlParam(CollectionUtils.appendUrlParam(item.logo,"180"),"100")).g().d(R.drawable.placeholder_grey).a((ImageView) holder.a(R.id.circle_icon));
        // Tapping the icon routes the same way as the visible button, so icon and button always
        // agree for a given status.
        holder.a(R.id.circle_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(item.confirmStatus)){
                    // listener is never null-checked; setListener must be called before any row
                    // can be tapped.
                    listener.onSendPost(item);
                }else{
                    listener.onAuthenticate(item);
                }
            }
        });
        holder.a(R.id.to_sendpost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSendPost(item);
            }
        });
        holder.a(R.id.to_authenticate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAuthenticate(item);
            }
        });
    }

    @Override
    protected void convert(com.zhy.a.a.a.c holder,Object item, final int position) {
        // Items are cast unchecked, so the list must hold only CircleEntity objects.
        bindItem(holder,(CircleEntity)item, position);
    }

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
