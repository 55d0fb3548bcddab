/*
 * Shows one topic's page: a collapsing header with a blurred banner, title, description, post
 * count and, for debate topics, the two sides with their counts and a split bar, above a
 * TopicFragment that loads the posts. initFragment creates the fragment and receives its loaded
 * detail, which updateTopicInfo turns into header views and into the fields later passed to the
 * publish screen. The publish buttons go through checkLoginAndPublish, which handles login and an
 * identity check before starting PostsPublishActivity with request code 4. onActivityResult then
 * bumps the post count. An RxBus String event can also reopen the publish screen, depending on
 * which button was last used.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.pp.sports.utils.ClickUtils;
import com.pp.sports.utils.DensityUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.community.R;
import com.mivaro.community.config.ServerUrls;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.community.entity.result.AuthenResult;
import com.mivaro.community.entity.result.CircleOpResult;
import com.mivaro.community.entity.result.TwonDedailResult;
import com.mivaro.community.logic.fragment.TopicFragment;
import com.mivaro.community.view.EllipsisTextview;
import com.mivaro.sports.modulepublic.base.BaseComRvActivity;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.DialogUtil;
import com.mivaro.sports.modulepublic.utils.StringUtil;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.sports.modulepublic.widget.TopBarView;
import com.mivaro.videoplayer.util.CacheUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class TopicActivity extends BaseComRvActivity<PostsEntity> implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * Tag used both when adding the fragment in initFragment and when looking it up again in
     * onOffsetChanged, so the two must stay the same value.
     */
    private static final String fragmentTag = CircleDetailActivity.class.getSimpleName();
    private CoordinatorLayout outerLayout;
    private RelativeLayout allRelayout;
    private ImageView backgroundImg;
    private EllipsisTextview townNameTv;
    private TextView townDescTv;
    private TextView circlePostsTv;
    private TextView leftView;
    private TextView rightView;
    private TextView leftNumView;
    private TextView rightNumView;
    private TopicFragment topicFragment;
    private String topicId;
    private String clubLogo;
    private String clubName;
    private String against;
    private String square;
    private String townId;
    private String subjectType;
    /**
     * Side the new post takes: "1" for the left side, "2" for the right side, "0" from the general
     * publish button. It is set in onClick before each publish and forwarded as an extra.
     */
    private String subjectStandPoint = "0";
    //辩题圈标题
    private String subjectName;

    private Drawable plusDrawable;
    private TopBarView topBar;
    private TextView openLeft;
    private TextView openRight;
    private SeekBar seekBar;
    private View releasePostsImage;

    private AppBarLayout appBarLayout;
    private NoDataView noDataView;
    private TopBarView layoutTopBar;
    private LinearLayout noDataLayout;
    //确认身份状态，(发帖或回帖)根据这个来判断弹框是否出现
    private String confirmStatus = "";
    //isElite=1且confirmStatus=0时需要认证
    private String isElite = "";
    /**
     * Records which action last started a flow so onRefreshHeader knows what to do: it starts as
     * "activiBtn" and checkLoginAndPublish switches it to "pushPostBtn" for the rest of the page's
     * life.
     */
    private String buttonTag = "activiBtn";
    private RelativeLayout debateTownLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_topic;
    }

    @Override
    protected void initView() {
        plusDrawable = getResources().getDrawable(R.mipmap.ic_plus);
        // Gives the drawable its intrinsic size as bounds, which setCompoundDrawables requires
        // before a drawable can be drawn next to text.
        plusDrawable.setBounds(0, 0, plusDrawable.getMinimumWidth(), plusDrawable.getMinimumHeight());
        topBar = (TopBarView) findViewById(R.id.top_bar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        townNameTv = (EllipsisTextview) findViewById(R.id.town_name_tv);
        backgroundImg = (ImageView) findViewById(R.id.background_bg);
        townDescTv = (TextView) findViewById(R.id.town_desc_tv);
        circlePostsTv = (TextView) findViewById(R.id.circle_posts_tv);
        openLeft = (TextView) findViewById(R.id.open_left);
        openRight = (TextView) findViewById(R.id.open_right);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        debateTownLayout = (RelativeLayout) findViewById(R.id.debate_town_rl);
        openLeft.setOnClickListener(this);
        openRight.setOnClickListener(this);
        leftView = (TextView) findViewById(R.id.left_view);
        leftNumView = (TextView) findViewById(R.id.left_num_view);
        rightView = (TextView) findViewById(R.id.right_view);
        rightNumView = (TextView) findViewById(R.id.right_num_view);
        allRelayout = (RelativeLayout) findViewById(R.id.all_relayout);
        noDataView = (NoDataView) findViewById(R.id.nodata_view);
        noDataView.setNoDataTv("话题已下架");
        layoutTopBar = (TopBarView) findViewById(R.id.layout_top_bar);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        outerLayout = (CoordinatorLayout) findViewById(R.id.outer_layout);
        topBar.setBackground(R.color.circle_common_transparent);
        //顶部标题栏
        topBar.setRightLayoutVisibility(View.VISIBLE);
        topBar.setRightImgBg(R.drawable.ic_circle_publish);
        topBar.getLeftLayout().setOnClickListener(this);
        topBar.getRightLayout().setOnClickListener(this);
        topBar.setLeftImgBg(R.drawable.ic_back);
        topBar.setTitleColor(R.color.circle_white);
        topBar.setBottomViewVisibility(View.GONE);
        //右侧按钮初始隐藏
        topBar.getRightLayout().setVisibility(View.GONE);
        //发帖按钮
        releasePostsImage = findViewById(R.id.release_posts_image);
        releasePostsImage.setOnClickListener(this);
        postSuccessLayout = (LinearLayout) findViewById(R.id.ll_post_success);

        // Registers for RxBus events such as onRefreshHeader; the matching unregister is in
        // onDestroy, so both must stay paired or the bus keeps this activity alive.
        RxBus.get().register(this);
        // Consuming every touch makes the seek bar display-only: its progress is set from the side
        // counts and the user cannot drag it.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
    }

    /**
     * Reads the topic id and town id from the launching intent, adds the posts fragment and
     * listens for its detail results. Both ids must be read here first, since the publish intents
     * and the statistics labels use them later.
     */
    protected void initFragment() {
        topicId = getIntent().getStringExtra("id");
        townId = getIntent().getStringExtra("townId");
        topicFragment = TopicFragment.newInstance(topicId, true, getIntent().getStringExtra("team_id"), townId);
        if (topicFragment != null) {
            topicFragment.isFromCircleDetailActivity(true);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fram_container, topicFragment, fragmentTag).commit();
        topicFragment.setUpdateActivityUIListener(new TopicFragment.UpdateActivityUIListener() {
            @Override
            public void onRefreshSuccess(TwonDedailResult twonDedailResult) {
                // A result whose data id is null is treated as a removed topic: the header, list
                // and publish button are hidden and only the no-data layout (text set in initView)
                // is shown.
                if (twonDedailResult.data.id != null) {
                    // Uses the topic logo as the banner, blurred with radius 13 and no
                    // downsampling; dontAnimate avoids a cross-fade on each refresh.
                    Glide.with(TopicActivity.this)
                            .load(CollectionUtils.formatImageUrl(twonDedailResult.data.logo))
                            .dontAnimate()
                            .bitmapTransform(new Transformation[]{new BlurTransformation(TopicActivity.this, 13, 1)}).into(backgroundImg);
                    clubLogo = twonDedailResult.data.clubLogo;
                    clubName = twonDedailResult.data.clubName;
                    subjectName = twonDedailResult.data.subjectName;
                    updateTopicInfo(twonDedailResult);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    releasePostsImage.setVisibility(View.GONE);
                    outerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRefreshFailed() {
                topBar.getRightLayout().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the header from the loaded detail and stores the side names, elite flag, confirm
     * status and subject type for later publish and auth checks. subjectType "0" gives a plain
     * topic with a 172dp banner and no debate block. Any other value shows the debate block and
     * makes the banner and header 230dp.
     */
    private void updateTopicInfo(TwonDedailResult twonDedailResult) {
        townNameTv.setText("#" + twonDedailResult.data.subjectName + "#");
        topBar.setTitle("#" + twonDedailResult.data.subjectName + "#");
        townDescTv.setText(twonDedailResult.data.remark);
        leftView.setText(twonDedailResult.data.square);
        square = twonDedailResult.data.square;
        // The side totals are numbers; concatenating with an empty string and parsing only
        // converts them to double for formatCount.
        double squareTotal = Double.parseDouble("" + twonDedailResult.data.squareTotal);
        leftNumView.setText(CollectionUtils.formatCount(squareTotal));
        rightView.setText(twonDedailResult.data.against);
        against = twonDedailResult.data.against;
        double againstTotal = Double.parseDouble("" + twonDedailResult.data.againstTotal);
        rightNumView.setText(CollectionUtils.formatCount(againstTotal));
        isElite = twonDedailResult.data.isElite;
        confirmStatus = twonDedailResult.data.confirmStatus;
        subjectType = twonDedailResult.data.subjectType;
        if ("0".equals(subjectType)) {
            debateTownLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams resumeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(172));
            backgroundImg.setLayoutParams(resumeParams);
        } else {
            RelativeLayout.LayoutParams resumeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(230));
            backgroundImg.setLayoutParams(resumeParams);
            debateTownLayout.setVisibility(View.VISIBLE);
            CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(230));
            allRelayout.setLayoutParams(layoutParams);
        }
        if (twonDedailResult.data.topicTotal != null) {
            // topicCount holds the raw count so onActivityResult can add one after a successful
            // post without reparsing the formatted text.
            topicCount = Long.parseLong(twonDedailResult.data.topicTotal);
            circlePostsTv.setText("· 帖子数:" + CollectionUtils.formatCount(Double.parseDouble(twonDedailResult.data.topicTotal)) + " ·");
        }
        // When both sides have votes, progress is the left side's share clamped to 0.01..0.99 and
        // rounded to two places. For example, 3 left and 1 right give 3/4 = 0.75 and progress 75,
        // while 1000 to 1 gives 0.999, clamped to 0.99 and progress 99, so neither end is fully
        // reached.
        if (twonDedailResult.data.squareTotal != 0 && twonDedailResult.data.againstTotal != 0) {
            Long againstSquare = twonDedailResult.data.againstTotal + twonDedailResult.data.squareTotal;
            double squareRatio = (double) twonDedailResult.data.squareTotal / (double) againstSquare;
            Double standPoints = squareRatio > 0.99 ? 0.99 : squareRatio;
            Double clampedRatio = standPoints <= 0.01 ? 0.01 : standPoints;
            // Locale.US fixes the decimal separator to a dot so Double.valueOf can parse the
            // formatted text on devices whose locale uses a comma.
            DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            Double roundedRatio = Double.valueOf(df.format(clampedRatio).toString());
            int value = (int) (roundedRatio * 100);
            seekBar.setProgress(value);
        }
        // Cases where a total is zero skip the ratio branch above: with no votes at all the bar
        // sits at the middle (50), and with only one side voted it sits at 99 or 1.
        if (twonDedailResult.data.squareTotal == 0 && twonDedailResult.data.againstTotal == 0) {
            seekBar.setProgress(50);
        } else if (twonDedailResult.data.againstTotal == 0 && twonDedailResult.data.squareTotal != 0) {
            seekBar.setProgress(99);
        } else if (twonDedailResult.data.squareTotal == 0 && twonDedailResult.data.againstTotal != 0) {
            seekBar.setProgress(1);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptr) {
        //allow empty
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptr) {

    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult instanceof CircleOpResult) {

        }
        if (iResult instanceof AuthenResult) {
            AuthenResult authenResult = (AuthenResult) iResult;
            if (authenResult == null || authenResult.data == null || authenResult.data.list == null) {
                //allow empty
            } else {

            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        // The three publish buttons are debounced with isFastDoubleClick so a double tap does not
        // open the publish screen twice. Each sets the stand point before calling
        // checkLoginAndPublish. The side buttons pass "isNoPost" and the general button passes
        // "postPush", which only selects the statistics event.
        if (v.getId() == R.id.left_layout) {
            onBackPressed();
        } else if (v.getId() == R.id.open_left) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            subjectStandPoint = "1";
            checkLoginAndPublish("isNoPost");
        } else if (v.getId() == R.id.open_right) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            subjectStandPoint = "2";
            checkLoginAndPublish("isNoPost");
        } else if (v.getId() == R.id.release_posts_image) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }

            subjectStandPoint = "0";
            checkLoginAndPublish("postPush");
        }
    }

    /**
     * Logged-out users are sent to login. On success only the fragment is refreshed, and the user
     * must tap again to publish. Logged-in users are stopped by the auth dialog when isElite is
     * "1" and confirmStatus is "0". Otherwise a click event is recorded and the publish screen
     * opens with request code 4, using the names and ids saved by initFragment and
     * updateTopicInfo.
     */
    private void checkLoginAndPublish(String isNoPostStr) {
        buttonTag = "pushPostBtn";
        if (!PPUserAccessManager.isLogin()) {
            LoginHook.login(new LoginHook.LoginCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (topicFragment != null) {
                        topicFragment.refresh();
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            });
        } else {
            Log.e("gg", "==============confirmStatus===" + confirmStatus + "===isElite==" + isElite);
            //必须elite===1，并且confirmStatus=0的情况下，才需要弹出认证提示框
            if (!StringUtil.isEmpty(isElite) && isElite.equals("1") && !StringUtil.isEmpty(confirmStatus) && confirmStatus.equals("0")) {
                showAuthDialog();
                return;
            } else {
                if (isNoPostStr.equals("isNoPost")) {
                    StatisticsUtils.onClickEvent("31000005", "社区模块-话题页-话题" + townId, this);
                }else {
                    StatisticsUtils.onClickEvent("31000007", "社区模块-话题页-话题" + townId, this);
                }

                Intent intent = new Intent(this, PostsPublishActivity.class);
                intent.putExtra("", topicId);
                intent.putExtra("logo", clubLogo);
                intent.putExtra("clubname", clubName);
                intent.putExtra("townId", townId);
                intent.putExtra("against", against);
                intent.putExtra("square", square);
                intent.putExtra("town_title", subjectName);
                intent.putExtra("subjectType", subjectType);
                intent.putExtra("subjectStandPoint",subjectStandPoint);
                // Resets the cached "isCheackVideo" flag to false before each publish screen is
                // opened.
                CacheUtils.getInstance(this).putBoolean("isCheackVideo", false);
                startActivityForResult(intent, 4);
            }

        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onBackPressedSupport() {
        // When the screen is not in portrait, back first returns it to portrait and a second back
        // leaves the page with RESULT_CANCELED.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressedSupport();
        }
    }

    public void openUrl(String url) {
        // Empty or null URLs are ignored; other URLs are passed to ActivityRouter with the
        // "native" mode.
        if (!TextUtils.isEmpty(url)) {
            ActivityRouter.route(url, getContext(), "native", false);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        TopicFragment fragment = (TopicFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        fragment.setPullLayoutEnabled(0 == verticalOffset);
        if (verticalOffset > -DensityUtils.dip2px(80)) {
            topBar.getTitleTxt().setVisibility(View.GONE);
            topBar.getLeftImg().setImageResource(R.drawable.ic_back);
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
        // Adding the offset listener in onResume and removing it in onPause keeps header callbacks
        // limited to when the page is in the foreground.
        appBarLayout.addOnOffsetChangedListener(this);
        StatisticsUtils.onPageResume("社区模块-圈子页-" + topicId, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        StatisticsUtils.onPagePause("社区模块-圈子页-" + topicId, this);
    }

    /**
     * Post count shown in circlePostsTv; starts at 0 and is set from topicTotal in
     * updateTopicInfo.
     */
    private long topicCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 comes back from the publish screen. The count and list are updated only
        // when the returned "circle" extra equals this topic's id. Nothing changes if the count
        // text is still empty, meaning topicTotal never arrived. For example, a count of 12
        // becomes 13 and the new post is inserted at the top of the fragment's list.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4) {
            String sucessCircle = data.getExtras().getString("circle");
            if (topicId.equals(sucessCircle)) {
                if (TextUtils.isEmpty(circlePostsTv.getText().toString())) {
                    return;

                } else {
                    topicCount = topicCount + 1;
                    circlePostsTv.setText("· 帖子数:" + CollectionUtils.formatCount(topicCount) + " ·");
                    topicFragment.addFirestData(data);
                }
            }
        } else if (requestCode == 5) {
            // Request code 5 reloads the whole page through refreshPage.
            refreshPage();
        }
    }

    @Subscribe
    public void onRefreshHeader(String isData) {
        if (TextUtils.equals(isData, "true")) {
            Log.e("gg", "====webview返回true===circleActivity====" + isData);
            if (buttonTag.equals("activiBtn")) {
                topicFragment.refreshCircleHeader();
            }
            if (buttonTag.equals("pushPostBtn")) {
                StatisticsUtils.onClickEvent("30000014", "社区模块-圈子页-" + topicId, this);
                Intent intent = new Intent(this, PostsPublishActivity.class);
                intent.putExtra("", topicId);
                intent.putExtra("logo", clubLogo);
                intent.putExtra("clubname", clubName);
                intent.putExtra("townId", townId);
                intent.putExtra("against", against);
                intent.putExtra("square", square);
                intent.putExtra("town_title", subjectName);
                intent.putExtra("subjectType", subjectType);
                intent.putExtra("subjectStandPoint",subjectStandPoint);
                CacheUtils.getInstance(this).putBoolean("isCheackVideo", false);
                startActivityForResult(intent, 4);
            }

            if (buttonTag.equals("myAuthenBtn")) {
            }

        } else {
            Log.e("gg", "====webview返回false==circleActivity=====" + isData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void showAuthDialog() {
        // Two-button prompt: cancel just closes it, and confirm records a click event and opens
        // problemUrl with this topic's id as the clubId query value.
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.setTitle("提示");
        dialogUtil.setMessage("哎呀，只有拥有该圈子的专属\n认证身份才能发帖和回帖哦～");
        dialogUtil.setNegativeButton("取消", null);
        dialogUtil.setPositiveButton("立即认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onClickEvent("30000100", "社区模块-圈子页-圈子ID" + topicId, TopicActivity.this);
                openUrl(ServerUrls.problemUrl + "?clubId=" + TopicActivity.this.topicId);
            }
        });
        dialogUtil.show();
    }
}
