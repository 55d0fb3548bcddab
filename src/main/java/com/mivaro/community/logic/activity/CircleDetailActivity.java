/*
 * Runs one community circle's detail screen: a collapsing header with the circle's picture, logo,
 * name, description, follower and post counts, and optional ranking, topic and
 * elite-authentication blocks, above a posts fragment that fills the container. initData attaches
 * the fragment and sends the ranking request at once, while the fragment's loaded callback fills
 * the header and then sends the topic and authenticated-user requests. Every network response
 * comes back through resolveResultData, which branches on the result type. Clicks lead to follow
 * or unfollow, publishing, authentication web pages and sub-screens, and lastClickAction remembers
 * which entry started a flow so that the RxBus event handled by onRefreshHeader can finish it. The
 * app bar offset listener exists only between onResume and onPause and switches the top bar
 * between its transparent and titled looks.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.pp.sports.utils.ClickUtils;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.NetworkUtils2;
import com.pp.sports.utils.StatusBarUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.ActivityIntents;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.CircleQuestEntity;
import com.mivaro.community.entity.CircleTwonEntity;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.community.entity.param.AuthenParam;
import com.mivaro.community.entity.param.CircleOpParam;
import com.mivaro.community.entity.param.CircleQuestionParam;
import com.mivaro.community.entity.param.CircleTownParam;
import com.mivaro.community.entity.result.AuthenData;
import com.mivaro.community.entity.result.AuthenResult;
import com.mivaro.community.entity.result.CircleDetailResult;
import com.mivaro.community.entity.result.CircleOpResult;
import com.mivaro.community.entity.result.CircleQuestionResult;
import com.mivaro.community.entity.result.CircleTownResult;
import com.mivaro.community.logic.fragment.CircleDetialPostsFragment;
import com.mivaro.community.view.EllipsisTextview;
import com.mivaro.community.view.OvalImageView;
import com.mivaro.sports.modulepublic.base.BaseComRvActivity;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DialogUtil;
import com.mivaro.sports.modulepublic.utils.StringUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.CircleImageView;
import com.mivaro.sports.modulepublic.widget.CircleLoseImgView;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;
import com.mivaro.videoplayer.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailActivity extends BaseComRvActivity<PostsEntity> implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * The same tag is used to add the posts fragment and to find it again in onOffsetChanged, so
     * both places reach one instance.
     */
    private static final String fragmentTag = CircleDetailActivity.class.getSimpleName();

    private AppBarLayout appBarLayout;
    private ImageView biggiePv;
    private TextView circleNameTv, circleDescTv;
    private ImageView backgroundBg;
    private TextView circleAttentionBtn;//关注btn
    private TextView circleAttentionTv;// 关注数
    private TextView circlePostsTv;// 帖子数
    /**
     * Shown left of the follow button text only in the not-following state; initView gives it
     * bounds once because setCompoundDrawables draws only drawables that already have bounds.
     */
    private Drawable plusDrawable;
    private TopBarView topBar;

    /**
     * Both flags are compared as the strings "1" and "0" and stay null until the circle detail
     * loads, so a publish click before that goes straight to the publish screen.
     */
    private String confirmStatus; //是否认证（0不是 1是）
    private String isElite;//是否精英圈（0,否 1是）

    private TextView attentionTip;
    private TextView postsTip;

    private CircleDetialPostsFragment postsFragment;
    private RelativeLayout circleQuestionLayout;
    private RelativeLayout godHeadLayout; //球神榜
    private RelativeLayout circleAuthentication;// 精英圈认证
    private String webviewUrl;//专场答题跳转地址
    private String typeId;

    private TextView tvNoRanking;//当前暂无球神

    /**
     * Kept as numbers so that follow, unfollow and new posts can change the shown totals without a
     * refetch; they stay 0 when the detail result has no total.
     */
    private long memberCount = 0;
    private long topicCount = 0;
    /**
     * onRefreshHeader reads this value to decide what to do when a web flow reports success.
     */
    private String lastClickAction = "activiBtn";//点击 立即认证按钮-》登录 发帖按钮-》登录 精英认证接钮-》登录 记录当前点击动作activiBtn、pushPostBtn、myAuthenBtn
    private TextView authenticationView;//认证
    private LinearLayout authenLayout; // 认证用户布局
    private OvalImageView userIcon1, userIcon2, userIcon3, userIcon4, userIcon5;//认证用户头像
    private TextView lineView;//竖线
    private LinearLayout townLayout; // 话题
    private RelativeLayout townRl;
    private EllipsisTextview townTitle;
    private ImageView townImage;
    private TextView numView;//话题人数

    /**
     * clubId comes from the intent and is part of every request; clubName and clubLogo are set
     * when the detail loads, and townId when the topic arrives, so click handlers can see them as
     * null before then.
     */
    private String clubId, clubName, clubLogo, townId;

    private ImageView myAuthenCard;
    private TextView hasAuthenNum; //有多少人认证
    private List<AuthenData> authenDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_circle;
    }

    @Override
    protected void initView() {
        plusDrawable = getResources().getDrawable(R.mipmap.ic_plus);
        plusDrawable.setBounds(0, 0, plusDrawable.getMinimumWidth(), plusDrawable.getMinimumHeight());
        topBar = (TopBarView) findViewById(R.id.top_bar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        biggiePv = (ImageView) findViewById(R.id.biggie_pv);
        circleNameTv = (TextView) findViewById(R.id.circle_name_tv);
        backgroundBg = (ImageView) findViewById(R.id.background_bg);
        circleDescTv = (TextView) findViewById(R.id.circle_desc_tv);
        circleAttentionBtn = (TextView) findViewById(R.id.circle_attention_btn);
        circleAttentionTv = (TextView) findViewById(R.id.circle_attention_tv);
        circlePostsTv = (TextView) findViewById(R.id.circle_posts_tv);
        authenticationView = (TextView) findViewById(R.id.authentication_view);
        circleAuthentication = (RelativeLayout) findViewById(R.id.circle_authentication);
        townRl = (RelativeLayout) findViewById(R.id.town_rl);
        townLayout = (LinearLayout) findViewById(R.id.town_layout);

        attentionTip = (TextView) findViewById(R.id.attention_tip);
        postsTip = (TextView) findViewById(R.id.posts_tip);
        circleQuestionLayout = (RelativeLayout) findViewById(R.id.circle_question_layout);
        godHeadLayout = (RelativeLayout) findViewById(R.id.god_head_layout);
        tvNoRanking = (TextView) findViewById(R.id.tv_no_ranking);

        authenLayout = (LinearLayout) findViewById(R.id.authen_layout);
        myAuthenCard = (ImageView) findViewById(R.id.my_authen_card);

        hasAuthenNum = (TextView) findViewById(R.id.has_authen_num);
        lineView = (TextView) findViewById(R.id.line_view);

        townTitle = (EllipsisTextview) findViewById(R.id.town_title);
        townImage = (ImageView) findViewById(R.id.image);
        numView = (TextView) findViewById(R.id.num_view);

        // The top bar starts transparent with a white title over the header image, and
        // onOffsetChanged switches it once the header collapses.
        topBar.setBackground(R.color.circle_common_transparent);
        topBar.setRightLayoutVisibility(View.VISIBLE);
        topBar.setRightImgBg(R.drawable.ic_circle_publish);
        topBar.getLeftLayout().setOnClickListener(this);
        topBar.getRightLayout().setOnClickListener(this);
        topBar.setLeftImgBg(R.drawable.ic_community_back);
        topBar.setTitleColor(R.color.circle_white);
        topBar.setBottomViewVisibility(View.GONE);
        circleAttentionBtn.setOnClickListener(this);
        circleQuestionLayout.setOnClickListener(this);
        authenticationView.setOnClickListener(this);
        authenLayout.setOnClickListener(this);
        myAuthenCard.setOnClickListener(this);
        townRl.setOnClickListener(this);
        initUserIcons();
        // The top bar's publish icon is hidden here even though it has a listener; publishing goes
        // through release_posts_image, which is registered below.
        topBar.getRightLayout().setVisibility(View.GONE);
        findViewById(R.id.release_posts_image).setOnClickListener(this);
        postSuccessLayout = (LinearLayout) findViewById(R.id.ll_post_success);
        // Registration lets onRefreshHeader receive String events, and onDestroy removes it again.
        RxBus.get().register(this);
    }

    private void fitStatusBar() {
        // From API 19 (KitKat) up, it makes the status bar transparent and moves the top bar down
        // by the status bar height so the bar is not drawn under it; the cast expects the top
        // bar's parent to be a CollapsingToolbarLayout.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            ((CollapsingToolbarLayout.LayoutParams) topBar.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight();
            StatusBarUtils.setTransparent(this);
        }
    }

    /**
     * All five avatar slots get the same stroke color and width here, so showAuthenAvatars only
     * has to set images.
     */
    private void initUserIcons() {
        userIcon1 = (OvalImageView) findViewById(R.id.usericon1);
        userIcon1.setStrokeColot(getResources().getColor(R.color.circle_757786));
        userIcon1.setStrokeWidth(4);
        userIcon2 = (OvalImageView) findViewById(R.id.usericon2);
        userIcon2.setStrokeColot(getResources().getColor(R.color.circle_757786));
        userIcon2.setStrokeWidth(4);
        userIcon3 = (OvalImageView) findViewById(R.id.usericon3);
        userIcon3.setStrokeColot(getResources().getColor(R.color.circle_757786));
        userIcon3.setStrokeWidth(4);
        userIcon4 = (OvalImageView) findViewById(R.id.usericon4);
        userIcon4.setStrokeColot(getResources().getColor(R.color.circle_757786));
        userIcon4.setStrokeWidth(4);
        userIcon5 = (OvalImageView) findViewById(R.id.usericon5);
        userIcon5.setStrokeColot(getResources().getColor(R.color.circle_757786));
        userIcon5.setStrokeWidth(4);
    }

    //获取认证列表
    private void requestAuthenList() {
        // Only the first page of five users is asked for, one per avatar slot; the total shown
        // next to them comes from the response.
        AuthenParam authenParam = new AuthenParam();
        authenParam.pageNo = 1;
        authenParam.pageSize = 5;
        authenParam.clubId = clubId;
        sendRequest(authenParam);
    }

    //话题
    private void requestCircleTown() {
        // The response is handled by the CircleTownResult branch of resolveResultData.
        CircleTownParam circleTownParam = new CircleTownParam();
        circleTownParam.clubId = clubId;
        sendRequest(circleTownParam);
    }

    @Override
    protected void initData() {
        clubId = getIntent().getStringExtra("");
        String teamId = getIntent().getStringExtra("team_id");
        // The fragment loads the circle detail itself and reports back through the listener set
        // below; the header is filled only from that callback.
        postsFragment = CircleDetialPostsFragment.newInstance(clubId, true, teamId);
        if (postsFragment != null) {
            postsFragment.isFromCircleDetailActivity(true);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fram_container, postsFragment, fragmentTag).commit();
        postsFragment.setUpdateActivityUIListener(new CircleDetialPostsFragment.UpdateActivityUiListener() {
            @Override
            public void onCircleDetailLoaded(CircleDetailResult result) {
                // The topic and authentication requests wait for the detail to load, while the
                // ranking request at the end of initData needs only clubId and goes out at once.
                requestCircleTown();
                requestAuthenList();
                // The background is requested resized to 750 by 340 and the logo formatted at 120,
                // with a grey placeholder only when the logo fails.
                Glide
                        .with(CircleDetailActivity.this)
                        .load(CollectionUtils.resizeImageUrl(result.data.backgroud, "750", "340"))
                        .dontAnimate()
                        .into(backgroundBg);

                Glide
                        .with(CircleDetailActivity.this)
                        .load(CollectionUtils.formatImageUrl(result.data.logo, "120"))
                        .dontAnimate()
                        .error(R.drawable.placeholder_grey)
                        .into(biggiePv);
                clubLogo = result.data.logo;
                clubName = result.data.clubName;
                circleNameTv.setText(result.data.clubName);
                topBar.setTitle(result.data.clubName);
                circleDescTv.setText(result.data.remark);

                isElite = result.data.isElite;
                confirmStatus = result.data.confirmStatus;

                if (result.data.memberTotal != null) {
                    // The totals must be numeric strings; each is parsed once as a long for later
                    // increments and once as a double for the formatted label.
                    memberCount = Long.parseLong(result.data.memberTotal);
                    circleAttentionTv.setText(CollectionUtils.formatCount(Double.parseDouble(result.data.memberTotal)));
                }
                if (result.data.topicTotal != null) {
                    topicCount = Long.parseLong(result.data.topicTotal);
                    circlePostsTv.setText(CollectionUtils.formatCount(Double.parseDouble(result.data.topicTotal)));
                }

                attentionTip.setVisibility(View.VISIBLE);
                postsTip.setVisibility(View.VISIBLE);

                //认证精英圈
                if ("1".equals(isElite)) {
                    circleAuthentication.setVisibility(View.VISIBLE);
                    if ("1".equals(confirmStatus)) {
                        authenticationView.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        myAuthenCard.setVisibility(View.VISIBLE);
                        // The card animates only for a user with a non-empty name whose cache
                        // entry under name plus clubName is not "true"; clicking the card writes
                        // that entry, so for user "a" in circle "b" the key "ab" stops the
                        // animation after the first tap.
                        if ((!StringUtil.isEmpty(PPUserAccessManager.getUser().getName())) && !"true".equals(CacheUtils.getInstance(CircleDetailActivity.this).getString(PPUserAccessManager.getUser().getName() + clubName))) {//表示没点过
                            myAuthenCard.startAnimation(AnimationUtils.loadAnimation(CircleDetailActivity.this, R.anim.translate_animation));
                        }
                    } else {
                        authenticationView.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        authenticationView.setText("立即认证");
                        myAuthenCard.setVisibility(View.GONE);
                    }
                } else {
                    circleAuthentication.setVisibility(View.GONE);
                    myAuthenCard.setVisibility(View.GONE);
                }

                // isJoin "0" gives the follow look; any other value, null included, gives the
                // followed look.
                updateAttentionButton(result.data.isJoin);
            }

            @Override
            public void onError() {//圈子描述的接口走失败回调
                attentionTip.setVisibility(View.GONE);
                postsTip.setVisibility(View.GONE);
                backgroundBg.setBackgroundResource(R.mipmap.img_circle_head_bg);
                topBar.getRightLayout().setVisibility(View.GONE);
            }
        });
        requestCircleQuestion();
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
    }

    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
    }

    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data instanceof CircleOpResult) {
            CircleOpResult result = (CircleOpResult) data;
            // retCode "0" means success; any other code only shows the server message and leaves
            // the button and the count as they were.
            if (!"0".equals(result.retCode)) {
                ToastUtils.showToast(result.retMsg);
                return;
            }
            // The caller gets back the circle id and the "on" or "off" tag that requestAttentionOp
            // attached to the request.
            Intent intent = new Intent();
            intent.putExtra("id", clubId);
            intent.putExtra("type", result.getTag2().toString());
            setResult(RESULT_OK, intent);
            if ("on".equals(result.getTag2())) {
                ToastUtils.showToast("关注成功");
                updateAttentionButton("1");
                // The count changes only when the label already shows text, that is after the
                // detail filled it; for example 120 followers become 121 and the label is
                // formatted again.
                if (!TextUtils.isEmpty(circleAttentionTv.getText().toString())) {
                    memberCount += 1;
                    circleAttentionTv.setText(CollectionUtils.formatCount(memberCount));
                }
            } else if ("off".equals(result.getTag2())) {
                ToastUtils.showToast("取消关注成功");
                updateAttentionButton("0");
                if (!TextUtils.isEmpty(circleAttentionTv.getText().toString())) {
                    memberCount -= 1;
                    circleAttentionTv.setText(CollectionUtils.formatCount(memberCount));
                }
            }
        } else if (data instanceof CircleQuestionResult) {
            CircleQuestionResult result = (CircleQuestionResult) data;
            //后台上线专题，前端就显示专题入口
            if (result.data != null && "1".equals(result.data.isExist)) {// 球神榜字段
                webviewUrl = result.data.url;
                typeId = result.data.typeId;

                List<CircleQuestEntity> topList = result.data.topList;
                if (!CollectionUtils.isEmpty(topList)) {
                    tvNoRanking.setVisibility(View.GONE);
                    showGodHeads(topList);
                } else {// 当前暂无球神
                    tvNoRanking.setVisibility(View.VISIBLE);
                }
                circleQuestionLayout.setVisibility(View.VISIBLE);
            }
        }if (data instanceof AuthenResult) {
            AuthenResult authenResult = (AuthenResult) data;
            if (authenResult != null && authenResult.data != null && authenResult.data.list != null) {
                // The label reads as the total followed by "people authenticated".
                hasAuthenNum.setText(authenResult.data.total + "人已认证");
                if (authenResult.data.list.size() >= 0) {
                    showAuthenAvatars(authenResult);
                }
            }
        } if (data instanceof CircleTownResult) { //专题
            CircleTownResult townResult = (CircleTownResult) data;
            if (townResult != null && townResult.data != null) {
                // The topic block shows only when subjectId is non-empty; subjectTopics must then
                // be a numeric string, and townId is kept for the topic click.
                if (!TextUtils.isEmpty(townResult.data.subjectId)) {
                    townLayout.setVisibility(View.VISIBLE);
                    CircleTwonEntity townEntity = townResult.data;
                    townTitle.setText("#" + townEntity.subjectName + "#");
                    numView.setText(CollectionUtils.formatCount(Double.parseDouble(townEntity.subjectTopics)) + "人热议中");
                    townId = townEntity.subjectId;
                } else {
                    townLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    //认证用户头像展示
    private void showAuthenAvatars(AuthenResult authenResult) {
        // Slots are filled in order from list positions 0 to 4; a slot with no entry or a null
        // entry gets the default avatar as its background, and entries past the fifth are ignored.
        if (authenResult.data.list.size() >= 1 && authenResult.data.list.get(0) != null) {
            Glide
                    .with(CircleDetailActivity.this)
                    .load(authenResult.data.list.get(0).facePic)
                    .asBitmap()
                    .error(R.drawable.ic_avatar_null)
                    .into(userIcon1);
        } else {
            userIcon1.setBackgroundResource(R.drawable.ic_avatar_null);
        }
        if (authenResult.data.list.size() >= 2 && authenResult.data.list.get(1) != null) {
            Glide
                    .with(CircleDetailActivity.this)
                    .load(authenResult.data.list.get(1).facePic)
                    .asBitmap()
                    .error(R.drawable.ic_avatar_null)
                    .into(userIcon2);
        } else {
            userIcon2.setBackgroundResource(R.drawable.ic_avatar_null);
        }
        if (authenResult.data.list.size() >= 3 && authenResult.data.list.get(2) != null) {
            Glide
                    .with(CircleDetailActivity.this)
                    .load(authenResult.data.list.get(2).facePic)
                    .asBitmap()
                    .error(R.drawable.ic_avatar_null)
                    .into(userIcon3);
        } else {
            userIcon3.setBackgroundResource(R.drawable.ic_avatar_null);
        }
        if (authenResult.data.list.size() >= 4 && authenResult.data.list.get(3) != null) {
            Glide
                    .with(CircleDetailActivity.this)
                    .load(authenResult.data.list.get(3).facePic)
                    .asBitmap()
                    .error(R.drawable.ic_avatar_null)
                    .into(userIcon4);
        } else {
            userIcon4.setBackgroundResource(R.drawable.ic_avatar_null);
        }
        if (authenResult.data.list.size() >= 5 && authenResult.data.list.get(4) != null) {
            Glide
                    .with(CircleDetailActivity.this)
                    .load(authenResult.data.list.get(4).facePic)
                    .asBitmap()
                    .error(R.drawable.ic_avatar_null)
                    .into(userIcon5);
        } else {
            userIcon5.setBackgroundResource(R.drawable.ic_avatar_null);
        }
    }

    /**
     * 显示球神榜列表
     *
     * @param list
     */
    private void showGodHeads(List<CircleQuestEntity> list) {
        // At most six ranking avatars are shown.
        int size = list.size();
        size = (size > 6) ? 6 : size;
        RelativeLayout.LayoutParams layoutParams;
        // Building from the last index down adds the first-place item last, so RelativeLayout
        // draws it above the avatars it overlaps.
        for (int i = size - 1; i >= 0; i--) {
            View itemView;
            if (i == 0) {
                // Index 0 uses the first-place item layout and every other index uses the shared
                // one; an entry without facePic keeps the layout's own image.
                itemView = LayoutInflater.from(this).inflate(R.layout.item_god_head_list_first, null);
                CircleImageView godHeadPicImage = (CircleImageView) itemView.findViewById(R.id.god_head_pic_first);
                if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).facePic)) {
                    Glide
                            .with(CircleDetailActivity.this)
                            .load(list.get(i).facePic)
                            .asBitmap()
                            .error(R.drawable.personal_head_pic)
                            .into(godHeadPicImage);
                }
            } else {
                itemView = LayoutInflater.from(this).inflate(R.layout.item_god_head_list_other, null);
                CircleLoseImgView godHeadPicImage = (CircleLoseImgView) itemView.findViewById(R.id.god_head_pic_other);
                if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).facePic)) {
                    Glide
                            .with(CircleDetailActivity.this)
                            .load(list.get(i).facePic)
                            .asBitmap()
                            .error(R.drawable.personal_head_pic)
                            .into(godHeadPicImage);
                }
            }
            // The view is added before its params are read because inflating with a null parent
            // leaves it without params, and addView assigns RelativeLayout ones.
            godHeadLayout.addView(itemView);
            layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = DensityUtils.dip2px(25.0F);
            layoutParams.height = DensityUtils.dip2px(25.0F);
            // Each avatar is 25dp wide and starts 21dp times its index from the left, so
            // neighbours overlap by 4dp; index 2 starts at 42dp.
            layoutParams.leftMargin = DensityUtils.dip2px(21.0F) * i;
        }
    }

    /**
     * Besides picking one of the two looks, this makes the button visible, so it appears only once
     * the follow state is known.
     */
    private void updateAttentionButton(String isJoin) {
        if ("0".equals(isJoin)) {
            circleAttentionBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_attention));
            circleAttentionBtn.setTextColor(getResources().getColor(R.color.circle_common_white));
            circleAttentionBtn.setCompoundDrawables(plusDrawable, null, null, null);
            circleAttentionBtn.setText("关注");
            circleAttentionBtn.setPadding(DensityUtils.dip2px(8.0F), 0, DensityUtils.dip2px(8.0F), 0);
        } else {
            circleAttentionBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circle_attention_on2));
            circleAttentionBtn.setTextColor(getResources().getColor(android.R.color.white));
            circleAttentionBtn.setCompoundDrawables(null, null, null, null);
            circleAttentionBtn.setText("已关注");
            circleAttentionBtn.setPadding(0, 0, 0, 0);
        }
        circleAttentionBtn.setVisibility(View.VISIBLE);
    }

    public void handleMessage(BaseNmActivity baseNmActivity, Message message) {

    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id.
        if (v.getId() == R.id.left_layout) {
            onBackPressed();
        } else if (v.getId() == R.id.authen_layout) {//查看认证用户
            Intent intent = new Intent(CircleDetailActivity.this, AuthenticatedUserActivity.class);
            intent.putExtra("circleId", clubId);
            intent.putExtra("circleName", clubName);
            startActivity(intent);
        } else if (v.getId() == R.id.town_rl) {//话题
            Intent topicIntent = new Intent();
            topicIntent.putExtra("id", clubId);
            topicIntent.putExtra("townId", townId);
            topicIntent.setClass(this, TopicActivity.class);
            this.startActivity(topicIntent);
            StatisticsUtils.onClickEvent("31000006", "社区模块-圈子页-圈子" + townId, this);
        } else if (v.getId() == R.id.release_posts_image) {
            // Repeated fast taps are dropped by ClickUtils.
            if (!ClickUtils.isFastDoubleClick()) {
                // The action is recorded before the login check so that a later success event from
                // RxBus can resume publishing.
                lastClickAction = "pushPostBtn";
                if (!PPUserAccessManager.isLogin()) {
                    // After a login the posts fragment is refreshed, but the publish screen is not
                    // opened from here.
                    LoginHook.login(new LoginHook.Callback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if(postsFragment != null) {
                                 postsFragment.refresh();
                            }
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    });
                } else {
                    android.util.Log.e("gg", "==============confirmStatus===" + confirmStatus + "===isElite==" + isElite);
                    // Only an elite circle with confirmStatus "0" gets the authentication dialog;
                    // any other combination, null included, opens the publish screen.
                    if ("1".equals(isElite) && "0".equals(confirmStatus)) {//精英圈且未认证弹出框
                        showAuthenDialog();
                    } else {
                        StatisticsUtils.onClickEvent("30000014", "社区模块-圈子页-" + clubId, this);
                        Intent intent = new Intent(this, PostsPublishActivity.class);
                        intent.putExtra("", clubId);
                        intent.putExtra("logo", clubLogo);
                        intent.putExtra("clubname", clubName);
                        CacheUtils.getInstance(this).putBoolean("isCheackVideo", false);
                        // Request code 4 is matched in onActivityResult to update the post count
                        // and list.
                        startActivityForResult(intent, 4);
                    }
                }
            }
        } else if (v.getId() == R.id.circle_attention_btn) {
            if (!PPUserAccessManager.isLogin()) {
                LoginHook.login(null);
            } else {
                // Follow or unfollow is chosen by comparing the button text with the
                // circle_cmnt_circle_attention_add string, so that resource must equal the text
                // updateAttentionButton sets for the not-following look.
                if (getResources().getString(R.string.circle_cmnt_circle_attention_add).equals(circleAttentionBtn.getText().toString())) {
                    requestAttentionOp("1");
                } else {
                    // Unfollowing needs confirmation; while offline the popup stays open with a
                    // toast, and it closes only after the request is sent.
                    popupWindow = new DialogPopupWindow(CircleDetailActivity.this, "是否取消关注?", "取消", "确认");
                    popupWindow.showAtLocation((View) findViewById(R.id.outer_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    popupWindow.setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (!NetworkUtils2.isNetworkAvailable()) {
                                ToastUtils.showToast(R.string.circle_network_error);
                            } else {
                                requestAttentionOp("0");
                                popupWindow.dismiss();
                            }
                        }
                    });
                }
            }
        } else if (v.getId() == R.id.circle_question_layout) {//专场答题
            // The click does nothing until a ranking response has supplied a URL.
            if (!TextUtils.isEmpty(webviewUrl)) {
                Bundle data = new Bundle();
                data.putString("comment_type", null);
                data.putString("from_web_view", "refresh");

                data.putString("webview_url", webviewUrl);
                data.putString("CLUB_ID", clubId);
                data.putString("CLUB_NAME", clubName);
                data.putString("CLUB_LOGO", clubLogo);

                data.putBoolean("GOD_QUESTION", true);
                data.putBoolean("webview_refresh", false);
                data.putBoolean("webview_close", false);

                Intent intent = ActivityIntents.uniformWebViewIntent(this);
                intent.putExtras(data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                StatisticsUtils.onClickEvent("30000065", "社区模块-圈子页-专场答题", typeId, this);
            }
        } else if (v.getId() == R.id.authentication_view) {//认证
            if (!PPUserAccessManager.isLogin()) {
                LoginHook.login(new LoginHook.Callback() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if(postsFragment != null) {
                            postsFragment.refresh();
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                });
            } else {
                // Only acts while the view shows the authenticate-now label set in
                // onCircleDetailLoaded.
                if ("立即认证".equals(authenticationView.getText())) {
                    lastClickAction = "activiBtn";
                    StatisticsUtils.onClickEvent("30000097", "社区模块-圈子页-圈子ID" + clubId, this);
                    openWebUrl(ServerUrls.problemUrl + "?clubId=" + clubId);
                }
            }
        } else if (v.getId() == R.id.my_authen_card) {
            // Stops the hint animation and writes the cache entry that keeps it from playing again
            // for this user and circle.
            myAuthenCard.clearAnimation();
            CacheUtils.getInstance(CircleDetailActivity.this).putString(PPUserAccessManager.getUser().getName() + clubName, "true");// 记录该用户已点过认证卡片
            lastClickAction = "myAuthenBtn";
            StatisticsUtils.onClickEvent("30000098", "社区模块-圈子页-圈子ID" + clubId, this);
            openWebUrl(ServerUrls.resultUrl + "?clubId=" + clubId);
        }
    }

    @Override
    public void onBackPressedSupport() {
        finish();
    }

    //打开H5页面
    public void openWebUrl(String url) {
        // Null or empty URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            ActivityRouter.route(url, getContext(), "native", false);
        }
    }

    /**
     * opType "0" unfollows and is tagged "off"; any other value follows and is tagged "on", and
     * resolveResultData reads that tag from the result.
     */
    private void requestAttentionOp(String opType) {
        CircleOpParam param = new CircleOpParam();
        param.id = clubId;
        param.opType = opType;
        if (opType.equals("0")) {
            param.setTag2("off");
        } else {
            param.setTag2("on");
        }
        sendRequest(param);
    }

    /**
     * 请求球神榜数据
     */

    private void requestCircleQuestion() {
        // The request is skipped when no clubId came with the intent.
        if (!TextUtils.isEmpty(clubId)) {
            CircleQuestionParam param = new CircleQuestionParam();
            param.clubId = clubId;
            sendRequest(param);
        }
    }

    private DialogPopupWindow popupWindow;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh in the fragment is enabled only while the app bar is fully expanded,
        // where the offset is 0.
        CircleDetialPostsFragment fragment = (CircleDetialPostsFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        fragment.setPullLayoutEnabled(verticalOffset == 0);
        // The offset grows more negative as the header collapses; if dip2px(80) returns 240, an
        // offset of -239 keeps the light style and -240 switches to the black title and dark
        // icons.
        if (verticalOffset > -DensityUtils.dip2px(80.0F)) {
            topBar.getTitleTxt().setVisibility(View.GONE);
            topBar.getLeftImg().setImageResource(R.drawable.ic_community_back);
            topBar.setRightImgBg(R.drawable.ic_circle_publish);

        } else {
            topBar.getTitleTxt().setVisibility(View.VISIBLE);
            topBar.getTitleTxt().setTextColor(getResources().getColor(R.color.circle_black));
            topBar.getLeftImg().setImageResource(R.drawable.ic_back_black);
            topBar.setRightImgBg(R.drawable.ic_circle_publish2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the top bar changes only while the screen is in
        // front.
        appBarLayout.addOnOffsetChangedListener(this);
        StatisticsUtils.onPageResume("社区模块-圈子页-" + clubId, this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        StatisticsUtils.onPagePause("社区模块-圈子页-" + clubId, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {// 发布帖子返回

                // The post count rises and the new post is handed to the fragment only when the
                // returned circle id matches this circle and the count label has already been
                // filled.
                String id = data.getExtras().getString("circle");
                // 更新帖子数量
                if (clubId.equals(id) && !TextUtils.isEmpty(circlePostsTv.getText().toString())) {
                    topicCount += 1;
                    circlePostsTv.setText(CollectionUtils.formatCount(topicCount));
                    postsFragment.addFirestData(data);
                }

            } else {
                // Request code 5 returns from elite authentication and reloads the page through
                // refreshPage.
                if (requestCode == 5) {//精英圈认证返回
                    refreshPage();
                }

            }
        }
    }

    /**
     * RxBus delivers String events here; only "true" triggers work, and what it does depends on
     * lastClickAction.
     */
    @Subscribe
    public void onRefreshHeader(String isSuccess) {
        if (TextUtils.equals(isSuccess, "true")) {
            android.util.Log.e("gg", "====webview返回true===circleActivity====" + isSuccess);
            if (lastClickAction.equals("activiBtn")) {//认证成功刷新
                postsFragment.refreshCircleHeader();
            }
            // Repeats the publish path of the click handler after refreshing the header, including
            // the cache flag and request code 4.
            if (lastClickAction.equals("pushPostBtn")) {//发布帖子
                postsFragment.refreshCircleHeader();
                StatisticsUtils.onClickEvent("30000014", "社区模块-圈子页-" + clubId, this);
                Intent intent = new Intent(this, PostsPublishActivity.class);
                intent.putExtra("", clubId);
                intent.putExtra("logo", clubLogo);
                intent.putExtra("clubname", clubName);
                CacheUtils.getInstance(this).putBoolean("isCheackVideo", false);

                startActivityForResult(intent, 4);
            }
            if (lastClickAction.equals("myAuthenBtn")) {
            }

        } else {
             android.util.Log.e("gg", "====webview返回false==circleActivity====="+isSuccess);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * The cancel button has no listener; the confirm button opens the same problemUrl page as the
     * authenticate-now link, but lastClickAction still holds "pushPostBtn" from the publish click,
     * so a later success event opens the publish screen.
     */
    private void showAuthenDialog() {
        DialogUtil dialog = new DialogUtil(CircleDetailActivity.this);
        dialog.setTitle("提示");
        dialog.setMessage("哎呀，只有拥有该圈子的专属\n认证身份才能发帖和回帖哦～");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("立即认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onClickEvent("30000100", "社区模块-圈子页-圈子ID" + clubId, CircleDetailActivity.this);
                openWebUrl(ServerUrls.problemUrl + "?clubId=" + clubId);//精英认证也用这个接口 调用H5页面
            }
        });
        dialog.show();
    }
}
