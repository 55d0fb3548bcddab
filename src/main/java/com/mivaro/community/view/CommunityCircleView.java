package com.mivaro.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.AppUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.result.CommunityHomeResult;
import com.mivaro.community.logic.activity.CircleMyActivity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.gong.photoPicker.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityCircleView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout myAttentionBtn;
    private LinearLayout hotCircleBtn;
    private LinearLayout circleListLayout;
    private View myAttentionLine;
    private View hotCircleLine;
    private TextView myAttentionTip;
    private TextView hotCircleTip;
    private HorizontalScrollView scrollView;
    private View centerView;
    private LinearLayout emptyView;
    private AttentionListener attentionListener;
    public List<CircleEntity> allCircles = new ArrayList<>();
    public List<CircleEntity> myCircles = new ArrayList<>();
    private boolean showMy;
    private LinearLayout allCircleBtn;

    public CommunityCircleView(Context context) {
        super(context);
        init(context);
    }

    public CommunityCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommunityCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setAttentionListener(AttentionListener listener) {
        attentionListener = listener;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.community_circle_view, this, true);
        myAttentionBtn = (LinearLayout) findViewById(R.id.my_attention_btn);
        hotCircleBtn = (LinearLayout) findViewById(R.id.hot_circle_btn);
        allCircleBtn = (LinearLayout) findViewById(R.id.all_circle_btn);
        circleListLayout = (LinearLayout) findViewById(R.id.circle_list_ll);
        scrollView = (HorizontalScrollView) findViewById(R.id.circle_scrollview);
        myAttentionTip = (TextView) findViewById(R.id.my_attention_tip);
        hotCircleTip = (TextView) findViewById(R.id.hot_circle_tip);
        myAttentionLine = findViewById(R.id.my_attention_bottomline);
        hotCircleLine = findViewById(R.id.hot_circle_bottomline);
        centerView = findViewById(R.id.center_view);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        myAttentionBtn.setOnClickListener(this);
        hotCircleBtn.setOnClickListener(this);
        allCircleBtn.setOnClickListener(this);
    }

    public void setData(CommunityHomeResult.CommunityHomePage page) {
        if (page != null) {
            if (page.my != null && page.my.list != null) {
                myCircles.clear();
                myCircles.addAll(page.my.list);
            }
            if (page.all != null && page.all.list != null) {
                allCircles.clear();
                allCircles.addAll(page.all.list);
            }

            if (PPUserAccessManager.isLogin()) {
                selectMyAttention();
                myAttentionBtn.setVisibility(View.VISIBLE);
                centerView.setVisibility(View.VISIBLE);
            } else {
                selectHotCircle();
                myAttentionBtn.setVisibility(View.GONE);
                centerView.setVisibility(View.GONE);
            }
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_attention_btn) {
            selectMyAttention();
            scrollView.smoothScrollTo(0, 0);
            StatisticsUtils.onClickEvent("", "", context);
        } else if (v.getId() == R.id.hot_circle_btn) {
            selectHotCircle();
            scrollView.smoothScrollTo(0, 0);
            StatisticsUtils.onClickEvent("", "", context);
        } else if (v.getId() == R.id.all_circle_btn) {
            attentionListener.onAllCircleClick();
        }
    }

    private void selectMyAttention() {
        myAttentionTip.setTextColor(getResources().getColor(R.color.circle_common_30));
        myAttentionLine.setVisibility(View.VISIBLE);
        hotCircleTip.setTextColor(getResources().getColor(R.color.circle_common_99));
        hotCircleLine.setVisibility(View.GONE);
        showCircles(myCircles, true);
    }

    private void selectHotCircle() {
        myAttentionTip.setTextColor(getResources().getColor(R.color.circle_common_99));
        myAttentionLine.setVisibility(View.GONE);
        if (PPUserAccessManager.isLogin()) {
            hotCircleTip.setTextColor(getResources().getColor(R.color.circle_common_30));
            hotCircleLine.setVisibility(View.VISIBLE);
        } else {
            hotCircleTip.setTextColor(getResources().getColor(R.color.circle_common_30));
            hotCircleLine.setVisibility(View.GONE);
        }
        showCircles(allCircles, false);
    }

    public boolean isMyAttentionHidden() {
        return myAttentionBtn != null && myAttentionBtn.getVisibility() == View.GONE;
    }

    private void showCircles(List<CircleEntity> circleList, boolean isMyAttention) {
        if (!NetworkUtils.isAvailable(context)) {
            return;
        }
        showMy = isMyAttention;
        circleListLayout.removeAllViews();
        if (circleList != null && circleList.size() > 0) {
            circleListLayout.setVisibility(View.VISIBLE);
            int screenWidth = AppUtils.getScreenWidth() - DensityUtils.dip2px(9.0F);
            int iconWidth = (int) (screenWidth / 4.5);
            int num = circleList.size() > 10 ? 10 : circleList.size();
            for (int i = 0; i < num; i++) {
                final CircleEntity entity = circleList.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.circle_list_item, null);
                RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
                ImageView iconView = (ImageView) view.findViewById(R.id.circle_icon);
                if (circleList.size() > 10 && i == 9 && isMyAttention) {
                    entity.isMore = true;
                    iconView.setImageResource(R.drawable.button_more);
                } else {
                    if (entity.clubName.length() >= 6) {
                    }
                    Glide.with(context)
                            .load(CollectionUtils.formatImageUrl(entity.logo, ""))
                            .error(R.drawable.placeholder_grey)
                            .into(iconView);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        if (entity.isMore) {
                            intent.setClass(context, CircleMyActivity.class);
                            ((Activity) context).startActivityForResult(intent, 8);
                        } else {
                            if (entity.teamId != null && !TextUtils.isEmpty(entity.teamId)) {
                                attentionListener.onCircleClick(entity, true);
                            } else {
                                attentionListener.onCircleClick(entity, false);
                            }
                            if (showMy) {
                                StatisticsUtils.onClickEvent("", "", context);
                            } else {
                                StatisticsUtils.onClickEvent("", "", context);
                            }
                        }
                    }
                });
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
                params.width = iconWidth;
                view.setLayoutParams(params);
                circleListLayout.addView(view);
            }

            emptyView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public interface AttentionListener {
        public void onCircleClick(CircleEntity entity, boolean isHasTeam);

        public void onAllCircleClick();
    }
}
