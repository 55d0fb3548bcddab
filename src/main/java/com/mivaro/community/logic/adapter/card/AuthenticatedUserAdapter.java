/*
 * Shows authenticated user cards in rows of three, with each card's side margins set by its
 * column. The column comes from the adapter position, and the leftAligned flag chosen at
 * construction decides whether counting starts at position 0 or 1. Each card shows nickname, card
 * id and avatar. The signed-in user's own card, found by comparing userId with the current user's
 * name, gets a different background and name colour. Tapping a card opens the personal center for
 * that user.
 */
package com.mivaro.community.logic.adapter.card;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.ActivityIntents;
import com.mivaro.community.R;
import com.mivaro.community.entity.result.AuthenData;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/****************************************
 * 功能描述：已认证的黑卡用户
 * 1.设置间距
 *
 ****************************************
 */
public class AuthenticatedUserAdapter implements ItemViewDelegate<AuthenData> {
    private Context context;
    /**
     * When false, position 1 is treated as the first column instead of position 0.
     */
    private boolean leftAligned = false;
    public AuthenticatedUserAdapter(Context context,boolean leftAligned) {
        this.context = context;
        this.leftAligned =leftAligned;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.activity_authenticated_user_item;
    }

    @Override
    public boolean isForViewType(AuthenData authenData, int i) {
        return isValid(authenData, i);
    }

    @Override
    public void convert(ViewHolder viewHolder, AuthenData authenData, int i) {
        bindUser(viewHolder,authenData,i);
    }

    public boolean isValid(AuthenData item,int position) {
        return item!=null;
    }

    public void bindUser(ViewHolder holder, final AuthenData data,int position) {
        Log.e("gg","====postition个数======"+position);
        // New LayoutParams are built on each bind, so margins from the previously bound position
        // are not reused when a column case applies.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //左对齐
        if(leftAligned){
            // With leftAligned the column is position % 3, so position 4 → 1 (middle); otherwise
            // it is (position - 1) % 3, so position 4 → 0 (first). Position 0 in that mode gives
            // -1, which matches no case in setItemMargins and leaves the view's current params in
            // place.
            setItemMargins(position%3, params, holder);
        }else {
            //按偏移一位的位置计算间距
            setItemMargins((position-1)%3, params, holder);
        }

        holder.getView(R.id.circle_type_item).setBackgroundColor(context.getResources().getColor(R.color.transparent));

        holder.setText(R.id.circle_name, data.nickName);
        holder.setText(R.id.card_num, data.cardId);


        // The own card is matched when data.userId equals the signed-in user's name; if either is
        // null, the card is treated as another user's.
        if (PPUserAccessManager.getUser().getName() !=null && data.userId!=null
                && data.userId.equals(PPUserAccessManager.getUser().getName())) {
            holder.getView(R.id.black_user_icon_layout).setBackgroundResource(R.drawable.black_myself_bg);//自己的黑卡
            holder.setTextColor(R.id.circle_name, context.getResources().getColor(R.color.circle_ffc52f));
        } else {
            holder.getView(R.id.black_user_icon_layout).setBackgroundResource(R.drawable.black_user_icon_bg);
            holder.setTextColor(R.id.circle_name, context.getResources().getColor(R.color.cdbd99));
        }

        com.bumptech.glide.Glide.with(context).load(data.facePic).asBitmap().error(R.drawable.ic_avatar_null).centerCrop().into((CircleImageView) holder.getView(R.id.circle_iv));

        // A tap opens the personal center screen with data.userId in the "username" extra.
        holder.getView(R.id.circle_type_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActivityIntents.personalCenterIntent(context);
                intent.putExtra("username", data.userId);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Margins in dp: first column 8 left and 2 right, middle 4 and 4, last 2 and 8, all with 7 at
     * the bottom. Neighbouring cards end up 6dp apart and the outer edges get 8dp. Any i outside 0
     * to 2 sets nothing.
     */
    private void setItemMargins(int i, RelativeLayout.LayoutParams params, ViewHolder holder) {
        if (i == 0) {//第一个
            params.setMargins(DensityUtils.dip2px(8f), 0, DensityUtils.dip2px(2f), DensityUtils.dip2px(7f));
            holder.getView(R.id.circle_type_item).setLayoutParams(params);
        } else if (i == 1) {//中间的
            params.setMargins(DensityUtils.dip2px(4f), 0, DensityUtils.dip2px(4f), DensityUtils.dip2px(7f));
            holder.getView(R.id.circle_type_item).setLayoutParams(params);
        } else if (i == 2) {//最后一个
            params.setMargins(DensityUtils.dip2px(2f), 0, DensityUtils.dip2px(8f), DensityUtils.dip2px(7f));
            holder.getView(R.id.circle_type_item).setLayoutParams(params);
        }

    }
}
