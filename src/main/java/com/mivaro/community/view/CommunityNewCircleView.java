package com.mivaro.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.mivaro.community.database.TopicCountDbHelper;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.entity.TopicCountEntity;
import com.mivaro.community.entity.result.CircleHoteAndCaseData;
import com.mivaro.community.logic.activity.CircleMyActivity;
import com.mivaro.community.logic.adapter.CircleHotAdapter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.gong.photoPicker.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityNewCircleView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout myAttentionBtn;
    private LinearLayout circleListLayout;
    private HorizontalScrollView scrollView;


    private LinearLayout myCaseLayout;
    private LinearLayout emptyView;
    private NewAttentionListener attentionListener;
    public List<CircleEntity> allCircles = new ArrayList<>();
    public List<CircleEntity> myCircles = new ArrayList<>();
    private boolean showMy;

    private CircleHotAdapter hotAdapter;
    private CustomGridView gridView;
    private LinearLayout circleLinear;

    public CommunityNewCircleView(Context context) {
        super(context);
        init(context);
    }

    public CommunityNewCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommunityNewCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setAttentionListener(NewAttentionListener listener) {
        attentionListener = listener;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.community_new_circle_view, this, true);
        myAttentionBtn = (LinearLayout) findViewById(R.id.my_attention_btn);
        circleListLayout = (LinearLayout) findViewById(R.id.circle_list_ll);
        scrollView = (HorizontalScrollView) findViewById(R.id.circle_scrollview);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        circleLinear = (LinearLayout) findViewById(R.id.circle_linear);
        myCaseLayout = (LinearLayout) findViewById(R.id.my_case_layout);
        gridView = new CustomGridView(context);
        gridView.setNumColumns(4);
        circleLinear.addView(gridView);
        myAttentionBtn.setOnClickListener(this);
    }

    public void setData(CircleHoteAndCaseData page) {
        if (page != null) {
            if (page.my != null && page.my.list != null) {
                myCircles.clear();
                myCircles.addAll(page.my.list);
            }
            if (page.hot != null && page.hot.list != null) {
                allCircles.clear();
                if (page.hot.list.size() > 8) {
                    allCircles.addAll(page.hot.list.subList(0, 8));
                } else {
                    allCircles.addAll(page.hot.list);
                }
            }
            if (PPUserAccessManager.isLogin()) {
                showMyCircles();
                myCaseLayout.setVisibility(VISIBLE);
            } else {
                myCaseLayout.setVisibility(GONE);
            }
            showHotCircles();

        }
    }

    public int getMyCaseHeight() {
        return myCaseLayout.getVisibility() == VISIBLE ? myCaseLayout.getHeight() : 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_attention_btn) {
            if (myCircles != null && myCircles.size() > 0) {
                attentionListener.onMyAttentionClick();

                StatisticsUtils.onClickEvent("", "", context);
            }
        }
    }


    private void showMyCircles() {
        showCircles(myCircles, true);
    }

    private void showHotCircles() {
        hotAdapter = new CircleHotAdapter(this.getContext(), allCircles);
        hotAdapter.setOnCircleClickListener(attentionListener);
        gridView.setAdapter(hotAdapter);
    }

    public boolean isMyCaseHidden() {
        return myCaseLayout != null && myCaseLayout.getVisibility() == View.GONE;
    }

    private void showCircles(List<CircleEntity> circleList, boolean isMyAttention) {
        if (!NetworkUtils.isAvailable(context)) {
            return;
        }
        showMy = isMyAttention;
        circleListLayout.removeAllViews();
        if (circleList != null && circleList.size() > 0) {
            int iconWidth = (AppUtils.getScreenWidth() - DensityUtils.dip2px(16.0F)) / 4;
            int num = circleList.size() > 8 ? 8 : circleList.size();
            for (int i = 0; i < num; i++) {
                final CircleEntity entity = circleList.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.circle_list_item, null);
                RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
                ImageView iconView = (ImageView) view.findViewById(R.id.circle_icon);
                TextView dbTopicCount = (TextView) view.findViewById(R.id.circle_post_num);
                if (circleList.size() > 8 && i == 7 && isMyAttention) {
                    entity.isMore = true;
                    dbTopicCount.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.circle_more);
                } else {
                    setTopicCount(entity, dbTopicCount);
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
                            StatisticsUtils.onClickEvent("", "", context);
                            intent.setClass(context, CircleMyActivity.class);
                            ((Activity) context).startActivityForResult(intent, 8);
                        } else {
                            if (entity.teamId != null && !TextUtils.isEmpty(entity.teamId)) {
                                attentionListener.onCircleClick(entity, true);
                            } else {
                                attentionListener.onCircleClick(entity, false);
                            }
                            StatisticsUtils.onClickEvent("", "", context);

                        }
                    }
                });
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
                params.width = iconWidth;
                view.setLayoutParams(params);
                circleListLayout.addView(view);
            }
            circleListLayout.setPadding(DensityUtils.dip2px(8.0F), 0, DensityUtils.dip2px(8.0F), 0);
            scrollView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        } else {
            scrollView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }

    }

    private void setTopicCount(CircleEntity entity, TextView dbTopicCount) {
        if (!TextUtils.isEmpty(entity.topicTotal) && !TextUtils.isEmpty(entity.id)) {
            TopicCountEntity topicCountEntity = TopicCountDbHelper.queryById(entity.id + PPUserAccessManager.getUser().getName());
            if (topicCountEntity != null && topicCountEntity.dbCount != null) {
                Integer num = Integer.parseInt(entity.topicTotal) - Integer.parseInt(topicCountEntity.dbCount);
                if (num > 99) {
                    dbTopicCount.setText("");
                    dbTopicCount.setBackgroundResource(R.drawable.shape_red_corner);
                } else if (num <= 99 && num > 0) {
                    dbTopicCount.setText("" + num);
                    if (num < 10) {
                        dbTopicCount.setBackgroundResource(R.drawable.shape_red_circle);
                    } else {
                        dbTopicCount.setBackgroundResource(R.drawable.shape_red_corner);
                    }
                } else {
                    dbTopicCount.setVisibility(GONE);
                }
            } else {
                dbTopicCount.setVisibility(GONE);
            }
        } else {
            dbTopicCount.setVisibility(GONE);
        }
    }

    public interface NewAttentionListener {
        public void onCircleClick(CircleEntity entity, boolean isHasTeam);

        public void onMyAttentionClick();
    }
}
