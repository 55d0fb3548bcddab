/*
 * Lets a user compose a post for a community circle and publish it. A post holds an optional
 * title, rich text, and either up to nine photos, a vote or one video, and it may be tied to a
 * topic with a yes/no stance. Pickers for photos, video, vote and circle return through
 * onActivityResult, which updates the shared counters photoCount, videoMode, hasVote and
 * contentLength; these counters decide whether the publish button and the media entries are
 * enabled. Photo and text posts are uploaded by a CollectStatusPresenter to /club/topic/save, and
 * its results come back through handleMessage. Video posts are saved to VideoUploadUtil for
 * background publishing, and the activity finishes at once. initData uses views bound in initView,
 * and it creates preferenceHelper and stateHelper.
 */
package com.mivaro.community.logic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.PhotoPicker;
import com.gong.photoPicker.utils.InstanceStateHelper;
import com.google.gson.Gson;
import com.pp.sports.utils.AppUtils;
import com.pp.sports.utils.DateStyle;
import com.pp.sports.utils.DateUtils;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.NetworkUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.ppupload.upload.util.FileUtil;
import com.mivaro.CommunityApplication;
import com.mivaro.baseui.utils.ChannelUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.AddVoteEntity;
import com.mivaro.community.entity.ShowPhotoEntity;
import com.mivaro.community.logic.adapter.PushImageAdapter;
import com.mivaro.community.utils.BitmapUtils;
import com.mivaro.community.view.EllipsisTextview;
import com.mivaro.community.view.xrichtext.RichTextEditor;
import com.mivaro.live.view.dialog.Gif_Loading_Dialog;
import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.bean.RemarkPubResult;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.sports.modulepublic.listener.UploadProgressListener;
import com.mivaro.sports.modulepublic.presenter.CollectStatusPresenter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.ContextUtils;
import com.mivaro.sports.modulepublic.utils.DfpTokenHolder;
import com.mivaro.sports.modulepublic.utils.DialogUtil;
import com.mivaro.sports.modulepublic.utils.SpannableUtil;
import com.mivaro.sports.modulepublic.utils.StringUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.emotion.CustomEmotionWidget;
import com.mivaro.sports.modulepublic.widget.emotion.EmotionHelper;
import com.mivaro.storage.local.KeyValueStore;
import com.mivaro.uploadvideo.entity.PostContentInfo;
import com.mivaro.uploadvideo.entity.PostStatusInfo;
import com.mivaro.uploadvideo.utils.LogUtil;
import com.mivaro.uploadvideo.utils.PhotoPickUtils;
import com.mivaro.uploadvideo.utils.VideoUploadUtil;
import com.mivaro.videoplayer.util.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 社区发帖子
 */
public class PostsPublishActivity extends BaseNmActivity implements View.OnClickListener, EmotionHelper.OnEmotionClickListener {
    /**
     * Form fields for the publish request, filled by publishPost or publishVideoPost just before
     * sending. This is a field, so keys put by an earlier attempt stay in the map unless a later
     * attempt overwrites them.
     */
    private Map<String, String> postParams = new HashMap<>();
    private EditText titleEditText;
    private RichTextEditor contentEditor;
    private RelativeLayout chooseCircleLayout;
    private TextView circleNameText;
    private ImageView circleLogoView;
    private RecyclerView photoRecyclerView;
    /**
     * Number of real photos picked, not counting the add-image tile in photoList. Nine is the cap
     * enforced by openPhotoPicker, and a count of 9 is the case where no add tile is appended.
     */
    private int photoCount = 0;
    private EditText contentEditText;
    RelativeLayout pictureLayout, voteLayout, videoLayout;
    private ImageView pictureIcon, voteIcon, videoIcon;
    private TextView wordCountText, voteCountText;
    private TextView tipText;
    private EllipsisTextview townTitleText;
    private ImageView emojiIcon;
    private LinearLayout emojiArea;
    private CustomEmotionWidget emotionWidget;
    private TextView yesText, noText, titleToggleText;
    private RelativeLayout iconLayout;
    private RelativeLayout selectLayout, picLayout, addTitleLayout;
    /**
     * Set by insertEmotion as 2000 minus contentLength. An emotion span longer than this value is
     * not inserted into the content.
     */
    private int remainingCount;
    private CollectStatusPresenter publishTask = null;
    private String clubId;
    private String clubName;
    private String teamId;
    private String clubLogo;
    private String picAddress;
    private String townId;
    private String townTitle;
    private String presetTitle;
    /**
     * 0 means no video is attached and 1 means a video is attached. While it is 1, the picture and
     * vote entries are disabled and photoList is emptied.
     */
    private int videoMode = 0;
    private boolean canChooseCircle = false;
    private PushImageAdapter photoAdapter;
    private String videoPath;
    private int videoDuration;
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Set to true once a complete vote comes back from the vote screen. When photos are removed,
     * the video entry is re-enabled only while this is false.
     */
    private boolean hasVote = false;
    private AddVoteEntity voteEntity;
    /**
     * Backing list of the photo grid. It holds the picked photos plus at most one entry flagged
     * isAddImage, which is kept last by removing it and re-appending it after each addition.
     */
    private List<ShowPhotoEntity> photoList = new ArrayList<>();
    /**
     * Last length reported by the rich editor's text-change listener. Publish validation, the 2000
     * counter and emotion insertion read it instead of re-measuring the text.
     */
    private int contentLength;
    private RelativeLayout titleLayout;
    private View separateView;
    /**
     * "1" marks a topic that needs a stance. initData overwrites both defaults with intent extras,
     * which may be absent, so subjectStandpoint is null-checked where it is read.
     */
    private String subjectType = "0";
    /**
     * Stance of a topic post: "0" means none chosen, "1" means yes (squareText) and "2" means no
     * (againstText), as set by the setStandpoint methods.
     */
    private String subjectStandpoint = "0";
    private String squareText;
    private String againstText;
    /**
     * Tracks whether the title field has focus, so that insertEmotion sends emoji and delete keys
     * to the title instead of the content.
     */
    private boolean titleFocused = false;
    /**
     * Created near the end of initData over the store named "FOOTBALL". It holds the one-time
     * flags that keep each vote tip from showing again.
     */
    private KeyValueStore preferenceHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_post;
    }

    /**
     * Binds every view and wires the listeners that keep the publish button, the word counter and
     * the media entries in step with the editor. The publish button starts disabled and grey; a
     * later listener or initData enables it once there is something to post.
     */
    @Override
    protected void initView() {
        topBarView.setLeftBtnText("取消");
        topBarView.setRightBtnText("发表");
        topBarView.setTitle("发帖子");
        topBarView.getLeftBtn().setOnClickListener(this);
        topBarView.getRightBtn().setOnClickListener(this);
        topBarView.getLeftBtn().setTextColor(getResources().getColor(R.color.circle_black));
        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
        topBarView.getRightBtn().setEnabled(false);
        topBarView.setLeftLayoutVisibility(View.GONE);
        topBarView.setRightBtnVisibility(View.VISIBLE);
        topBarView.setLeftBtnVisibility(View.VISIBLE);

        emojiArea = (LinearLayout) findViewById(R.id.ll_emoji_area);
        emotionWidget = (CustomEmotionWidget) findViewById(R.id.emotion_widget);
        emotionWidget.setOnEmotionClickListener(this);
        yesText = (TextView) findViewById(R.id.yes_tv);
        noText = (TextView) findViewById(R.id.no_tv);
        yesText.setOnClickListener(this);
        noText.setOnClickListener(this);
        townTitleText = (EllipsisTextview) findViewById(R.id.town_title_tv);
        titleEditText = (EditText) findViewById(R.id.posts_title_et);
        contentEditor = (RichTextEditor) findViewById(R.id.posts_content_et);

        iconLayout = (RelativeLayout) findViewById(R.id.posts_icon_layout);
        emojiIcon = (ImageView) findViewById(R.id.img_posts);
        titleToggleText = (TextView) findViewById(R.id.tv_title);
        wordCountText = (TextView) findViewById(R.id.out_num);
        photoRecyclerView = (RecyclerView) findViewById(R.id.photo_layout);
        // Photos are laid out in a three-column grid.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PushImageAdapter(this);
        photoRecyclerView.setAdapter(photoAdapter);
        // Seeds the empty photoList with one add-image tile, so the grid first shows only the add
        // button.
        refreshPhotoList();
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        picLayout = (RelativeLayout) findViewById(R.id.pic_layout);
        addTitleLayout = (RelativeLayout) findViewById(R.id.add_title);
        addTitleLayout.setOnClickListener(this);
        titleLayout = (RelativeLayout) findViewById(R.id.posts_title_rl);
        separateView = (View) findViewById(R.id.separate_vi);
        // Keeps photoList and photoCount in step when a photo is deleted or the add tile is
        // tapped; onAddImage opens the same picker as the picture entry.
        photoAdapter.setListener(new PushImageAdapter.PhotoActionListener() {
            @Override
            public void onDeleteImage(int position) {
                // Removes the tapped item. A full grid of 9 photos has no add tile, so one is
                // appended here. For example, 9 photos become 8 photos plus the add tile.
                if (photoList != null && photoList.size() > 0) {
                    photoList.remove(position);
                    if (photoCount == 9) {
                        addAddImageEntry();
                    }

                    photoAdapter.setPhotos(photoList);
                }
                // After the count drops, publishing stays enabled while photos remain. At zero
                // photos it depends on contentLength, and the video entry comes back only if no
                // complete vote was added.
                photoCount--;
                if (photoCount > 0) {
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                    topBarView.getRightBtn().setEnabled(true);
                } else {
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                    //删除图片后,当图片为0,框内再有内容时发表按钮点亮
                    if (contentLength > 0) {
                        topBarView.getRightBtn().setEnabled(true);
                        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                    } else {
                        topBarView.getRightBtn().setEnabled(false);
                        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                    }
                    if (!hasVote) {
                        setVideoEnabled(true);
                    }
                }
            }

            @Override
            public void onAddImage() {
                StatisticsUtils.onClickEvent("30000019", "发帖页面", PostsPublishActivity.this);
                openPhotoPicker();
            }
        });
        contentEditor.setOnImageClickBackListener(new RichTextEditor.OnImageClickBackListener() {
            @Override
            public void onImageClickBack() {
                // Runs only in video mode. It leaves video mode, re-enables the picture and vote
                // entries, and rebuilds photoList as a lone add tile. The publish button then
                // follows the text length alone.
                if (videoMode == 1) {
                    videoMode = 0;
                    voteLayout.setEnabled(true);
                    pictureLayout.setEnabled(true);
                    updatePictureVoteIcons(true);
                    if (photoList != null) {
                        photoList.clear();
                        refreshPhotoList();
                    }
                    setVideoEnabled(true);
                    if (contentLength > 0) {
                        topBarView.getRightBtn().setEnabled(true);
                        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                    } else {
                        topBarView.getRightBtn().setEnabled(false);
                        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                    }
                }
            }
        });
        contentEditor.setOnTextChangeListener(new RichTextEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(int contentLength) {
                // The parameter shadows the field, hence the qualified assignment that other
                // handlers read later.
                PostsPublishActivity.this.contentLength = contentLength;
                // Text, an attached video or any photo enables publishing. With none of these, the
                // button is left as it was when a complete vote or a preset title exists, and is
                // disabled otherwise.
                if (contentLength > 0 || videoMode == 1 || photoCount > 0) {
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                    topBarView.getRightBtn().setEnabled(true);
                } else {
                    if ((voteEntity != null && voteEntity.isComplete()) || !TextUtils.isEmpty(presetTitle)) {
                        //do nothing
                    } else {
                        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                        topBarView.getRightBtn().setEnabled(false);
                    }
                }
                // The counter turns red past the limit. For example, 2001 characters show
                // "2001/2000" in red and 2000 show "2000/2000" in grey.
                if (contentLength > 2000) {
                    wordCountText.setText(contentLength + "/2000");
                    wordCountText.setTextColor(getResources().getColor(R.color.circle_red));
                } else {
                    wordCountText.setText(contentLength + "/2000");
                    wordCountText.setTextColor(getResources().getColor(R.color.circle_common_99));
                }
            }
        });
        contentEditor.setOnVideoClickListener(new RichTextEditor.OnVideoClickListener() {
            @Override
            public void onVideoClick() {
                // Before the external player opens, the title, content, title visibility and video
                // path are saved in CacheUtils with isCheackVideo set. If initData runs again
                // while the flag is set, restoreVideoDraft rebuilds the draft from these keys;
                // onResume clears the flag.
                if (videoMode == 1) {
                    CacheUtils.getInstance(PostsPublishActivity.this).putBoolean("isCheackVideo", true);
                    CacheUtils.getInstance(PostsPublishActivity.this).putBoolean("titleView", titleLayout.getVisibility() == View.VISIBLE);
                    if (!TextUtils.isEmpty(titleEditText.getText())) {
                        CacheUtils.getInstance(PostsPublishActivity.this).putString("title", titleEditText.getText().toString());
                    }
                    if (!TextUtils.isEmpty(contentEditText.getText())) {
                        CacheUtils.getInstance(PostsPublishActivity.this).putString("content", contentEditText.getText().toString());
                    }
                    CacheUtils.getInstance(PostsPublishActivity.this).putString("videoUrl", videoPath);
                    openVideoPlayer();
                }
            }
        });
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // The title counter is refreshed both before and after each change. Before a
                // change it shows the old length, after it the new one; for example, typing the
                // 37th character leaves "37/36" in red.
                if (titleEditText.getText().length() > 36) {
                    wordCountText.setText(titleEditText.getText().length() + "/36");
                    wordCountText.setTextColor(getResources().getColor(R.color.circle_red));
                } else {
                    wordCountText.setText(titleEditText.getText().length() + "/36");
                    wordCountText.setTextColor(getResources().getColor(R.color.circle_common_99));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (titleEditText.getText().length() > 36) {
                    wordCountText.setText(titleEditText.getText().length() + "/36");
                    wordCountText.setTextColor(getResources().getColor(R.color.circle_red));
                } else {
                    wordCountText.setText(titleEditText.getText().length() + "/36");
                    wordCountText.setTextColor(getResources().getColor(R.color.circle_common_99));
                }
            }
        });
        titleEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On finger-up with the emoji panel open, the panel is closed and the keyboard
                // brought back. Returning false lets the EditText still handle the touch and place
                // the cursor.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (emojiArea.isShown()) {
                        titleEditText.setCursorVisible(true);// 再次点击显示光标
                        hideEmojiPanel(true);
                        titleEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 200);
                    }
                }
                return false;
            }
        });

        pictureLayout = (RelativeLayout) findViewById(R.id.posts_pict_rl);
        voteLayout = (RelativeLayout) findViewById(R.id.posts_vote_rl);
        videoLayout = (RelativeLayout) findViewById(R.id.posts_video);
        voteCountText = (TextView) findViewById(R.id.tv_vote_count);
        voteIcon = (ImageView) findViewById(R.id.img_vote);
        iconLayout.setOnClickListener(this);
        videoIcon = (ImageView) findViewById(R.id.img_posts_video);
        pictureIcon = (ImageView) findViewById(R.id.img_posts_pict);
        tipText = (TextView) findViewById(R.id.tv_tip);
        chooseCircleLayout = (RelativeLayout) findViewById(R.id.choose_circle_layout);
        circleNameText = (TextView) findViewById(R.id.tv_choose_circle);
        circleLogoView = (ImageView) findViewById(R.id.img_circle);

        // The rich editor exposes its inner text field; the focus, touch, emotion and draft code
        // below all act on this field directly.
        contentEditText = contentEditor.getContentView();
        chooseCircleLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);

        titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While the title has focus, the video and vote entries are hidden and the counter
                // switches to the 36-character title limit.
                if (hasFocus) {
                    if (emojiArea.isShown()) {
                        titleEditText.setCursorVisible(true);// 再次点击显示光标
                        hideEmojiPanel(true);
                    }
                    videoLayout.setVisibility(View.GONE);
                    voteLayout.setVisibility(View.GONE);
                    titleFocused = true;
                    if (titleEditText.getText().length() > 36) {
                        wordCountText.setText(titleEditText.getText().length() + "/36");
                        wordCountText.setTextColor(getResources().getColor(R.color.circle_red));
                    } else {
                        wordCountText.setText(titleEditText.getText().length() + "/36");
                        wordCountText.setTextColor(getResources().getColor(R.color.circle_common_99));
                    }
                } else {
                    titleFocused = false;
                    // When the title loses focus, the entries return, except that the video entry
                    // stays hidden for topic posts. The vote tip is offered once more.
                    if (!TextUtils.isEmpty(townTitle)) {
                        videoLayout.setVisibility(View.GONE);
                    } else {
                        videoLayout.setVisibility(View.VISIBLE);
                    }
                    voteLayout.setVisibility(View.VISIBLE);
                    picLayout.setVisibility(View.VISIBLE);
                    showVoteTip(false, "点击添加投票");
                }
            }
        });
        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the content gets focus, the counter switches back to the 2000-character
                    // content limit, using the stored contentLength.
                    if (contentLength > 2000) {
                        wordCountText.setText(contentLength + "/2000");
                        wordCountText.setTextColor(getResources().getColor(R.color.circle_red));
                    } else {
                        wordCountText.setText(contentLength + "/2000");
                        wordCountText.setTextColor(getResources().getColor(R.color.circle_common_99));
                    }
                    if (emojiArea.isShown()) {
                        contentEditText.setCursorVisible(true);// 再次点击显示光标
                        hideEmojiPanel(true);
                    } else {
                        contentEditText.requestFocus(contentEditText.getText().length());
                        ContextUtils.showSoftInput(contentEditText);
                    }
                }
            }
        });
        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (emojiArea.isShown()) {
                        contentEditText.setCursorVisible(true);// 再次点击显示光标
                        hideEmojiPanel(true);
                        contentEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 200);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Appends an add tile and pushes the list to the adapter. Callers call it only on a list with
     * no add tile, such as the empty list in initView or the list just cleared on leaving video
     * mode.
     */
    private void refreshPhotoList() {
        addAddImageEntry();
        photoAdapter.setPhotos(photoList);
    }

    /**
     * Builds the placeholder entry the adapter shows as the add button; it has no path, so the
     * publish loops skip it.
     */
    private void addAddImageEntry() {
        ShowPhotoEntity addImage = new ShowPhotoEntity();
        addImage.isAddImage = true;
        photoList.add(addImage);
    }

    /**
     * With a complete vote, the badge shows the number of options, which copyVoteEntity has
     * already stripped of blanks. Otherwise the badge is hidden and the empty-vote icon is shown.
     */
    private void updateVoteView() {
        voteIcon.setVisibility(View.VISIBLE);
        if (voteEntity != null && voteEntity.isComplete()) {
            voteCountText.setText("" + voteEntity.getVotes().size());
            voteCountText.setVisibility(View.VISIBLE);
            voteIcon.setImageResource(R.mipmap.add_vote_icon);
        } else {
            voteCountText.setVisibility(View.GONE);
            voteIcon.setImageResource(R.mipmap.before_add_vote);
        }
    }

    /**
     * Shows a tip for three seconds unless its preference flag is already "1". The complete-vote
     * tip and the plain vote tip use separate keys.
     */
    private void showVoteTip(final boolean voteComplete, String tipText) {
        String showTip;
        if (voteComplete) {
            showTip = preferenceHelper.getString("KEY_COMPLETE_VOTE_TIP", "");
        } else {
            showTip = preferenceHelper.getString("KEY_VOTE_TIP", "");
        }
        if (!"1".equals(showTip)) {
            this.tipText.setText(tipText);
            this.tipText.setVisibility(View.VISIBLE);
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The flag is written only when the timer finishes, so leaving the screen
                    // within the three seconds means the tip can show again next time.
                    if (voteComplete) {
                        preferenceHelper.putString("KEY_COMPLETE_VOTE_TIP", "1");
                    } else {
                        preferenceHelper.putString("KEY_VOTE_TIP", "1");
                    }
                    PostsPublishActivity.this.tipText.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    /**
     * Reads the launch extras and sets up the initial state in a fixed order: circle, preset
     * title, preset picture, then topic or focus on the content. It finishes by creating
     * preferenceHelper and restoring a pending video draft.
     */
    @Override
    protected void initData() {
        clubId = getIntent().getStringExtra("");
        clubLogo = getIntent().getStringExtra("logo");
        clubName = getIntent().getStringExtra("clubname");
        picAddress = getIntent().getStringExtra("picAddress");
        presetTitle = getIntent().getStringExtra("title");
        canChooseCircle = getIntent().getBooleanExtra("canChooseCircle", false);
        townTitle = getIntent().getStringExtra("town_title");
        subjectType = getIntent().getStringExtra("subjectType");
        subjectStandpoint = getIntent().getStringExtra("subjectStandPoint");
        townId = getIntent().getStringExtra("townId");
        againstText = getIntent().getStringExtra("against");
        squareText = getIntent().getStringExtra("square");

        updateCircleView();
        stateHelper = new InstanceStateHelper(this);

        // A preset title shows the title row, enables publishing at once and forces the circle
        // chooser to be allowed.
        if (!TextUtils.isEmpty(presetTitle)) {
            titleEditText.setText(presetTitle);
            titleLayout.setVisibility(View.VISIBLE);
            separateView.setVisibility(View.VISIBLE);
            titleToggleText.setText("移除标题");
            topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
            topBarView.getRightBtn().setEnabled(true);
            canChooseCircle = true;
        }
        // A preset picture counts as one photo, fills in fixed promo text and disables video. The
        // trailing add tile is moved behind the picture: [add] becomes [add, pic], the add entry
        // is removed, and a new one is appended because the count is not 9, giving [pic, add].
        if (!TextUtils.isEmpty(picAddress)) {
            photoCount = 1;
            contentEditText.setText("更多精彩玩法，就在社区【球神闯关】");
            topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
            topBarView.getRightBtn().setEnabled(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentEditText.requestFocus(contentEditText.getText().length());
                    ContextUtils.showSoftInput(contentEditText);
                    wordCountText.setText(contentEditText.getText().length() + "/2000");
                    wordCountText.setTextColor(getResources().getColor(R.color.circle_common_99));
                }
            }, 100);
            setVideoEnabled(false);

            ShowPhotoEntity showPhotoEntity = new ShowPhotoEntity();
            showPhotoEntity.path = picAddress;
            photoList.add(showPhotoEntity);
            if (photoList.size() > 0 && photoList.size() <= 10) {
                for (int i = 0; i < photoList.size(); i++) {
                    if (photoList.get(i).isAddImage) {
                        photoList.remove(i);
                        break;
                    }
                }
                if (photoCount != 9) {
                    addAddImageEntry();
                }
            }
            photoAdapter.setPhotos(photoList);
        }
        // Topic posts show the selector row and render the topic name in blue between hash marks
        // through Html.fromHtml. The video entry is hidden for them.
        if (!TextUtils.isEmpty(townTitle)) {
            photoCount = 0;
            selectLayout.setVisibility(View.VISIBLE);
            String content = "<font color=\"#009CFF\">#" + townTitle + "#</font>";
            // Only subjectType "1" shows the two stance buttons, labelled with the square and
            // against texts. The incoming standpoint preselects one of them, and any other value
            // resets both.
            if ("1".equals(subjectType)) {
                yesText.setText(squareText);
                noText.setText(againstText);
                yesText.setVisibility(View.VISIBLE);
                noText.setVisibility(View.VISIBLE);
                contentEditText.setHint("基于您的立场说点什么吧，万一产生共鸣了呢");
                if ("1".equals(subjectStandpoint)) {
                    setStandpointYes();
                } else if ("2".equals(subjectStandpoint)) {
                    setStandpointNo();
                } else {
                    resetStandpoint();
                }
            } else {
                yesText.setVisibility(View.GONE);
                noText.setVisibility(View.GONE);
            }
            townTitleText.setText(Html.fromHtml(content));
            videoLayout.setVisibility(View.GONE);
        } else {
            // Without a topic, the content field takes focus and the keyboard opens 100 ms later
            // through the handler, and the counter starts at "0/2000".
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentEditText.requestFocus();
                    ContextUtils.showSoftInput(contentEditText);
                    wordCountText.setText("0/2000");
                    wordCountText.setTextColor(getResources().getColor(R.color.circle_common_99));
                }
            }, 100);
        }
        preferenceHelper = new KeyValueStore(this, "FOOTBALL");
        // Runs last so that any restored video overrides the photo state set up above.
        restoreVideoDraft();
    }

    /**
     * With no club id, a "choose circle" prompt is shown. Otherwise the club name is shown and its
     * logo is loaded by Glide at size "120" through formatImageUrl, with a grey placeholder on
     * error.
     */
    private void updateCircleView() {
        if (TextUtils.isEmpty(clubId)) {
            circleNameText.setText("选择圈子");
            circleLogoView.setVisibility(View.GONE);
        } else {
            circleNameText.setText(clubName);
            circleLogoView.setVisibility(View.VISIBLE);
            Glide.with(this).load(CollectionUtils.formatImageUrl(clubLogo, "120")).dontAnimate().error(R.drawable.placeholder_grey).into(circleLogoView);
        }
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * Clears the draft flag written before opening the video player, so a draft is restored only
     * by an initData that runs before this. Also restarts the video upload service when it is not
     * running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageResume("社区模块-发帖页面", this);
        CacheUtils.getInstance(this).putBoolean("isCheackVideo", false);
        if (!VideoUploadUtil.getInstance().isServiceRunning(this)) {
            VideoUploadUtil.getInstance().restartService();
        }
    }

    /**
     * Rebuilds a video draft from the CacheUtils keys written in the video click listener: title
     * and title visibility, content text and video path.
     */
    public void restoreVideoDraft() {
        boolean isCheackVideo = CacheUtils.getInstance(this).getBoolean("isCheackVideo");
        Log.e("gg", "=====showContenCheackVideoView========" + isCheackVideo);
        if (isCheackVideo) {
            String title = CacheUtils.getInstance(this).getString("title", "");
            String content = CacheUtils.getInstance(this).getString("content", "");
            String videoUrl = CacheUtils.getInstance(this).getString("videoUrl", "");
            boolean titleView = CacheUtils.getInstance(this).getBoolean("titleView");
            this.videoPath = videoUrl;
            if (titleView) {
                titleEditText.setText(title);
                titleLayout.setVisibility(View.VISIBLE);
                separateView.setVisibility(View.VISIBLE);
                titleToggleText.setText("移除标题");
            } else {
                titleEditText.setText("");
                titleLayout.setVisibility(View.GONE);
                separateView.setVisibility(View.GONE);
                titleToggleText.setText("插入标题");
            }

            // Width and height come from a decoded frame. The duration metadata is in milliseconds
            // and is parsed only when present; otherwise the previous videoDuration is kept.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoUrl);
            videoWidth = media.getFrameAtTime().getWidth();
            videoHeight = media.getFrameAtTime().getHeight();
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                videoDuration = Integer.parseInt(duration);
            }
            // Enters video mode in the same way as a fresh video pick in onActivityResult: picture
            // and vote are disabled, their icons greyed, and the photo grid emptied.
            if (videoMode == 0) {
                videoMode = 1;
                pictureLayout.setEnabled(false);
                voteLayout.setEnabled(false);
                topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                topBarView.getRightBtn().setEnabled(true);
                setVideoEnabled(true);
                updatePictureVoteIcons(false);
                photoList.clear();
                photoAdapter.setPhotos(photoList);
            }
            // Existing videos are cleared first, so the editor holds one video. The first frame is
            // saved for upload, and the content is re-rendered with emotion spans at 1.4 times the
            // text size.
            contentEditor.clearVideos();
            contentEditor.insertVideo(videoUrl);
            saveVideoFirstFrame(videoPath);
            if (!TextUtils.isEmpty(content)) {
                contentEditText.setText(SpannableUtil.getEmotionSpan(this,
                        (int) (contentEditText.getTextSize() * 1.4), content));
            }
            topBarView.getRightBtn().setEnabled(true);
            topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPageResume("社区模块-发帖页面", this);
        ContextUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Single click handler for the top bar buttons, the title toggle, the emoji, picture, vote,
     * video and circle entries, and the two stance buttons.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            // The discard prompt appears if a stance is set, publishing is enabled, the title has
            // text, or the editor holds one block with text; otherwise the page closes directly.
            if ((subjectStandpoint != null && !"0".equals(subjectStandpoint))
                    || topBarView.getRightBtn().isEnabled()
                    || !TextUtils.isEmpty(titleEditText.getText().toString())
                    || (contentEditor.getEditDataList().size() == 1 && contentLength > 0)) {
                showDiscardDialog();
            } else {
                StatisticsUtils.onClickEvent("30000022", "发帖页面",PostsPublishActivity.this);
                exitActivity();
            }

        } else if (v.getId() == R.id.add_title) {
            // The toggle's label acts as its state: "插入标题" means the title row is hidden. Changing
            // these label strings would break the toggle.
            if ("插入标题".equals(titleToggleText.getText())) {
                titleLayout.setVisibility(View.VISIBLE);
                separateView.setVisibility(View.VISIBLE);
                titleEditText.requestFocus();
                ContextUtils.showSoftInput(titleEditText);
                wordCountText.setText("0/36");
                wordCountText.setTextColor(getResources().getColor(R.color.circle_common_99));
                titleToggleText.setText("移除标题");
            } else {
                // A non-empty title is removed only after confirmation; an empty one is hidden at
                // once.
                if (titleEditText.getText().length() > 0) {
                    showClearTitleDialog();
                } else {
                    titleEditText.setText("");
                    separateView.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                    titleToggleText.setText("插入标题");
                }
            }
        } else if (v.getId() == R.id.posts_icon_layout) {
            toggleEmojiPanel();
        } else if (v.getId() == R.id.right_btn) {
            //删除视频压缩的临时目录
            FileUtil.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sdcard/pptv_transcode/");
            // Publishing requires a circle. After that it goes ahead unless a complete vote exists
            // with both title and content empty, in which case the user is asked for a vote
            // description.
            if (TextUtils.isEmpty(clubId)) {
                AnimationUtils.loadAnimation(this, R.anim.shake);
                ToastUtils.showToast("您还未选择发布的圈子");
            } else if (!(voteEntity != null && voteEntity.isComplete())
                    || !TextUtils.isEmpty(titleEditText.getText().toString())
                    || contentLength > 0) {
                // Video posts need the network and seed the shared upload progress text before
                // handing off; other posts take the upload path in publishPost.
                if (videoMode == 1) {
                    if (checkNetwork()) {
                        CacheUtils.getInstance(this).putString("upload_progress", "视频压制中...0%仅自己可见");
                        publishVideoPost();
                    }
                } else {
                    publishPost();
                }
                StatisticsUtils.onClickEvent("30000021", "发帖页面",PostsPublishActivity.this);
            } else {
                ToastUtils.showToast("请添加投票描述");
            }
        } else if (v.getId() == R.id.posts_pict_rl) {
            StatisticsUtils.onClickEvent("30000019", "发帖页面",PostsPublishActivity.this);
            openPhotoPicker();
        } else if (v.getId() == R.id.posts_vote_rl) {
            StatisticsUtils.onClickEvent("30000020", "发帖页面",PostsPublishActivity.this);
            Intent intent = new Intent(this, AddVoteActivity.class);
            if (voteEntity == null || !voteEntity.isComplete()) {
                voteEntity = new AddVoteEntity();
                List<String> array = new ArrayList<String>();
                array.add("");
                array.add("");
                voteEntity.setVotes(array);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("VOTEENTITY", voteEntity);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9);
        } else if (v.getId() == R.id.choose_circle_layout) {
            // The circle picker opens with request code 16, and only with the network up and
            // canChooseCircle true.
            if (checkNetwork() && canChooseCircle) {
                StatisticsUtils.onClickEvent("30000018", "发帖页面",PostsPublishActivity.this);
                ContextUtils.hideSoftInput(this);
                Intent intent = new Intent(getContext(), AllCirclesActivity.class);
                intent.putExtra("", true);
                startActivityForResult(intent, 16);
            }
        } else if (v.getId() == R.id.posts_video) {
            // Photos and video are mutually exclusive. Only one video post can be publishing at a
            // time, as reported by VideoUploadUtil.
            if (photoCount > 0) {
                ToastUtils.showToast("图片贴无法发送视频贴");
                return;
            }
            if (VideoUploadUtil.getInstance().isPublishing(this)) {
                LogUtil.e("post status info is publishing---------->");
                ToastUtils.showToast(getResources().getString(R.string.video_post_publishing_hint));

            } else {
                LogUtil.e("post status info is not publishing---------->");
                PhotoPickUtils.startPick(this, false, 1, null);
            }
        } else if (v.getId() == R.id.yes_tv) {
            setStandpointYes();
        } else if (v.getId() == R.id.no_tv) {
            setStandpointNo();
        }

    }

    /**
     * Marks stance "1": the yes button is filled and the no button outlined.
     */
    private void setStandpointYes() {
        subjectStandpoint = "1";
        yesText.setTextColor(getResources().getColor(R.color.white));
        noText.setTextColor(getResources().getColor(R.color.circle_color_009cff));
        yesText.setBackgroundResource(R.drawable.select_red);
        noText.setBackgroundResource(R.drawable.select_no_blue);
    }

    /**
     * Marks stance "2": the no button is filled and the yes button outlined.
     */
    private void setStandpointNo() {
        subjectStandpoint = "2";
        yesText.setTextColor(getResources().getColor(R.color.circle_common_FF0000));
        noText.setTextColor(getResources().getColor(R.color.white));
        yesText.setBackgroundResource(R.drawable.select_no_red);
        noText.setBackgroundResource(R.drawable.select_blue);
    }

    /**
     * Clears the stance to "0" with both buttons outlined.
     */
    private void resetStandpoint() {
        subjectStandpoint = "0";
        yesText.setTextColor(getResources().getColor(R.color.circle_common_FF0000));
        noText.setTextColor(getResources().getColor(R.color.circle_color_009cff));
        yesText.setBackgroundResource(R.drawable.select_no_red);
        noText.setBackgroundResource(R.drawable.select_no_blue);
    }

    /**
     * Greys out the picture and vote icons in video mode and hides the vote icon; restores both
     * when enabled.
     */
    private void updatePictureVoteIcons(boolean enable) {
        if (enable) {
            pictureIcon.setImageResource(R.drawable.take_photo);
            voteIcon.setImageResource(R.mipmap.before_add_vote);
            voteIcon.setVisibility(View.VISIBLE);
        } else {
            pictureIcon.setImageResource(R.drawable.take_photo_false);
            voteIcon.setImageResource(R.drawable.before_add_vote_false);
            voteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Back navigation uses the same test as the cancel button: any stance, enabled publish button,
     * title text or single text block triggers the discard prompt.
     */
    public void onBackPressedSupport() {
        if ((subjectStandpoint != null && !"0".equals(subjectStandpoint))
                || topBarView.getRightBtn().isEnabled()
                || !TextUtils.isEmpty(titleEditText.getText().toString())
                || (contentEditor.getEditDataList().size() == 1 && contentLength > 0)
                ) {
            showDiscardDialog();
        } else {
            StatisticsUtils.onClickEvent("30000022", "发帖页面",PostsPublishActivity.this);
            exitActivity();
        }

    }

    /**
     * Swipe-back is turned off, so leaving the page goes through the cancel button or back press
     * and their discard check.
     */
    @Override
    public boolean canSlideBack() {
        return false;
    }

    /**
     * Hides the keyboard for both editors before finishing.
     */
    private void exitActivity() {
        ContextUtils.hideSoftInput(new View[]{contentEditor, titleEditText});
        finish();
    }

    /**
     * 加载进度
     */
    private Gif_Loading_Dialog loadingDialog;

    /**
     * Creates the progress dialog on first use and reuses it. It cannot be dismissed by touching
     * outside.
     */
    private Gif_Loading_Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Gif_Loading_Dialog(this, R.style.Circle_teams_dialog2);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }

    /**
     * Checked at the start of both publish methods to refuse a second submit; handleMessage resets
     * it to false on success, failure or a missing picture.
     */
    private boolean publishing;

    /**
     * Builds and sends a text, photo or vote post. Text blocks become the content, and each photo
     * becomes a "{uuid}" token appended to the content. The checks run in order: stance, title
     * length, something to post, the 2000 limit, then at least 5 characters unless photos exist.
     */
    private void publishPost() {
        if (publishing) {
            ToastUtils.showToast("后台数据提交中,请您稍后");
        } else {
            List<RichTextEditor.EditData> editContents = contentEditor.getEditDataList();
            StringBuilder builderPostContent = new StringBuilder();
            StringBuilder builderTitlePostContent = new StringBuilder();
            StringBuilder builderRichContent = new StringBuilder();
            StringBuilder builderUId = new StringBuilder();
            List<String> picList = new ArrayList<>();
            // Only the text of each editor block is collected; pictures are carried as tokens and
            // files instead.
            for (RichTextEditor.EditData inner : editContents) {
                if (!TextUtils.isEmpty(inner.text)) {
                    builderRichContent.append(inner.text);
                    builderPostContent.append(inner.text);
                }
            }
            // Each photo with a path gets a fresh token, appended to the rich content and to a
            // comma-separated id list, while its path goes to picList. Two photos give ids
            // "{a},{b}" and content text plus "{a}{b}"; entries without a path are skipped.
            for (int i = 0; i < photoList.size(); i++) {
                if (!TextUtils.isEmpty(photoList.get(i).path)) {
                    String uuid = "{" + UUID.randomUUID().toString() + "}";
                    builderRichContent.append(uuid);
                    picList.add(photoList.get(i).path);
                    if (builderUId.length() == 0) {
                        builderUId.append(uuid);
                    } else {
                        builderUId.append("," + uuid);
                    }
                }
            }
            // A topic that requires a stance blocks publishing until stance "1" or "2" is chosen.
            if (!TextUtils.isEmpty(townTitle) && "1".equals(subjectType)
                    && !"1".equals(subjectStandpoint) && !"2".equals(subjectStandpoint)) {
                ToastUtils.showToast("请选择您的立场");
            } else if (titleEditText.getText().length() > 36) {
                ToastUtils.showToast("标题内容超过上限");
            } else if (voteEntity != null && voteEntity.isComplete()
                    || builderPostContent.toString().trim().length() != 0
                    || picList.size() != 0) {
                // The minimum applies only without photos. For example, "hi" alone is refused, but
                // "hi" with one photo is accepted.
                if (contentLength > 2000) {
                    ToastUtils.showToast(R.string.circle_content_upper_limit);
                } else if (builderPostContent.toString().trim().length() < 5
                        && picList.size() == 0) {
                    ToastUtils.showToast("内容至少5个字符，多说几句吧");
                } else {
                    ContextUtils.hideSoftInput(new View[]{contentEditor, titleEditText});
                    String title = StringUtil.filterBlank(titleEditText.getText().toString());
                    // A photo-only post with no title gets a default prefix. For example, content
                    // "{a}{b}" equals the ids "{a},{b}" with the commas removed, so the content
                    // sent is "分享图片{a}{b}".
                    if (builderRichContent.toString().trim()
                            .equals(builderUId.toString().replaceAll(",", "").trim())
                            && TextUtils.isEmpty(title)) {
                        builderTitlePostContent.append("分享图片");
                        builderTitlePostContent.append(builderRichContent.toString());
                    } else {
                        builderTitlePostContent.append(builderRichContent.toString());
                    }
                    // The title is sent after StringUtil.filterBlank, and the channel name goes in
                    // comeFrom.
                    postParams.put("clubId", clubId);
                    postParams.put("content", builderTitlePostContent.toString());
                    postParams.put("title", title);
                    String comeFrom = ChannelUtils.getChannelInfo(this).channel;
                    postParams.put("comeFrom", comeFrom);
                    postParams.put("uuids", builderUId.toString());
                    postParams.put("AppVersionAndroid", AppUtils.getVersionName());

                    // Topic posts carry the topic id and stance; a complete vote adds its date,
                    // its options as a JSON array and its type flag.
                    if (!TextUtils.isEmpty(townTitle)) {
                        postParams.put("subjectId", townId);
                        postParams.put("subjectStandpoint", subjectStandpoint);
                    }
                    if (voteEntity != null && voteEntity.isComplete()) {
                        postParams.put("voteDate", voteEntity.getVoteDate().getContent());
                        postParams.put("voteList", new Gson().toJson(voteEntity.getVotes()));
                        postParams.put("voteType", voteEntity.getFlag());
                    }

                    // Adds device detection data and, when a token provider is registered, a dfp
                    // token, along with a fixed activity id.
                    postParams.put("detect", CollectionUtils.getDetectData(Collector.SCENE.OTHER));
                    if (DfpTokenHolder.tokenProvider != null) {
                        postParams.put("dfpToken", DfpTokenHolder.tokenProvider.getToken());
                    }
                    postParams.put("activityId", "topic");

                    // The presenter's second constructor argument is false when pictures are
                    // uploaded and true otherwise.
                    if (picList != null && picList.size() > 0) {
                        publishTask = new CollectStatusPresenter(this, false);
                    } else {
                        publishTask = new CollectStatusPresenter(this, true);
                    }
                    publishTask.setLoadingText("正在发表...");
                    // With pictures, the progress dialog opens at 1% and uploadListener moves it
                    // forward; without pictures, no progress listener is given. Either way, the
                    // result arrives through the handler in handleMessage.
                    if (picList != null && picList.size() > 0) {
                        publishTask.upload(CommonLinks.BASE_URL + "/club/topic/save", postParams, picList, handler, uploadListener);
                        if (!getLoadingDialog().isShowing()) {
                            getLoadingDialog().show();
                            getLoadingDialog().setProgress(1, true);
                        }
                    } else {
                        publishTask.upload(CommonLinks.BASE_URL + "/club/topic/save", postParams, picList, handler, null);
                    }

                }
            } else {
                ToastUtils.showToast("请输入发表内容");
            }
        }

    }

    /**
     * Returns false and shows a toast when no network is available.
     */
    private boolean checkNetwork() {
        boolean flag = true;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast("网络异常,请检查网络");
            flag = false;
        }

        return flag;
    }

    /**
     * Publishes a video post in the background. The same stance, title and 2000 checks as
     * publishPost apply, but there is no 5-character minimum and no picture tokens, so uuids is
     * empty. The post and its status are saved to VideoUploadUtil, publishing is started there,
     * and the page finishes with the circle result without waiting.
     */
    private void publishVideoPost() {
        if (publishing) {
            ToastUtils.showToast("后台数据提交中,请您稍后");
        } else {
            // Records the target circle under publish_post_id in CacheUtils before the content is
            // read.
            CacheUtils.getInstance(this).putString("publish_post_id", clubId);
            List<RichTextEditor.EditData> editContents = contentEditor.getEditDataList();
            StringBuilder builderPostContent = new StringBuilder();
            StringBuilder builderTitlePostContent = new StringBuilder();
            StringBuilder builderRichContent = new StringBuilder();
            StringBuilder builderUId = new StringBuilder();
            List<String> picList = new ArrayList<>();
            for (RichTextEditor.EditData inner : editContents) {
                if (!TextUtils.isEmpty(inner.text)) {
                    builderRichContent.append(inner.text);
                    builderPostContent.append(inner.text);
                }
            }
            if (!TextUtils.isEmpty(townTitle) && "1".equals(subjectType)
                    && !"1".equals(subjectStandpoint) && !"2".equals(subjectStandpoint)) {
                ToastUtils.showToast("请选择您的立场");
            } else if (titleEditText.getText().length() > 36) {
                ToastUtils.showToast("标题内容超过上限");
            } else if (contentLength > 2000) {
                ToastUtils.showToast(R.string.circle_content_upper_limit);
            } else {
                ContextUtils.hideSoftInput(new View[]{contentEditor, titleEditText});
                String title = StringUtil.filterBlank(titleEditText.getText().toString());
                // With no text and no title, the content falls back to "分享视频".
                if (TextUtils.isEmpty(builderRichContent.toString())
                        && TextUtils.isEmpty(title)) {
                    builderTitlePostContent.append("分享视频");
                } else {
                    builderTitlePostContent.append(builderRichContent.toString());
                }
                postParams.put("clubId", clubId);
                postParams.put("content", builderTitlePostContent.toString());
                postParams.put("title", title);
                String comeFrom = ChannelUtils.getChannelInfo(this).channel;
                postParams.put("comeFrom", comeFrom);
                postParams.put("uuids", builderUId.toString());
                postParams.put("AppVersionAndroid", AppUtils.getVersionName());

                if (!TextUtils.isEmpty(townTitle)) {
                    postParams.put("subjectId", townId);
                    postParams.put("subjectStandpoint", subjectStandpoint);
                }
                if (voteEntity != null && voteEntity.isComplete()) {
                    postParams.put("voteDate", voteEntity.getVoteDate().getContent());
                    postParams.put("voteList", new Gson().toJson(voteEntity.getVotes()));
                    postParams.put("voteType", voteEntity.getFlag());
                }
                // The duration is sent in whole seconds, truncated; for example, 65432 ms becomes
                // "65".
                postParams.put("videoTime", videoDuration / 1000 + "");

                // The local record repeats the form data together with the video path, size,
                // duration, circle and the signed-in user's name, nickname and avatar, so the
                // upload can run without this activity.
                PostContentInfo postContentInfo = new PostContentInfo();
                postContentInfo.setClubId(clubId);
                postContentInfo.setContent(builderTitlePostContent.toString());
                postContentInfo.setTitle(title);
                postContentInfo.setUuids(builderUId.toString());
                postContentInfo.setLocalPath(videoPath);
                postContentInfo.setWidth(videoWidth);
                postContentInfo.setHeight(videoHeight);
                postContentInfo.setClubname(clubName);
                postContentInfo.setTeamId(teamId);
                postContentInfo.setComeFrom(comeFrom);
                postContentInfo.setLogo(clubLogo);
                postContentInfo.setDuration(videoDuration);
                postContentInfo.setUsername(PPUserAccessManager.getUser().getName());
                postContentInfo.setNickname(PPUserAccessManager.getUser().getNickname());
                postContentInfo.setFacePic(PPUserAccessManager.getUser().getAvatar());
                // The creation time is formatted with DateStyle.YYYY_MM_DD_HH_MM from the current
                // clock.
                postContentInfo.setCreateDate(DateUtils.formatDate(System.currentTimeMillis(), DateStyle.YYYY_MM_DD_HH_MM));
                VideoUploadUtil.getInstance().savePostContent(postContentInfo);
                // A status record keyed by the same local video path is stored alongside the
                // content record before publishing starts.
                PostStatusInfo postStatusInfo = new PostStatusInfo();
                postStatusInfo.setState(1114);
                postStatusInfo.setLocalPath(videoPath);
                VideoUploadUtil.getInstance().savePostStatus(postStatusInfo);
                CacheUtils.getInstance(this).putString("video_post_user", PPUserAccessManager.getUser().getName());
                VideoUploadUtil.getInstance().doPostPublish(videoPath, postParams);
                finishWithResult();
            }
        }
    }

    /**
     * Receives the presenter's results through the base activity's handler. Each case clears
     * publishing and dismisses the progress dialog.
     */
    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what) {
            // The result intent carries the server's ibean plus the circle details. For topic
            // posts it adds the topic name and the stance text: squareText for "1", otherwise
            // againstText.
            case 4: // 上传成功
                publishing = false;
                getLoadingDialog().dismiss();
                ToastUtils.showToast("发表成功");
                Intent intent = new Intent();
                if (msg.getData() != null) {
                    intent.putExtra("ibean", msg.getData().getString("ibean"));
                }
                intent.putExtra("logo", clubLogo);
                intent.putExtra("clubname", clubName);
                intent.putExtra("circle", clubId);
                intent.putExtra("teamId", teamId);
                if (!TextUtils.isEmpty(townTitle)) {
                    intent.putExtra("subjectName", townTitle);
                    if ("1".equals(subjectStandpoint)) {
                        intent.putExtra("subjectStandpointDesc", squareText);
                    } else {
                        intent.putExtra("subjectStandpointDesc", againstText);
                    }
                }
                setResult(RESULT_OK, intent);
                ToastUtils.reportTaskAction(CommunityApplication.getAppContext(), "", "3", AppUtils.getDeviceId());
                exitActivity();
                break;
            case 5: // 上传失败
                publishing = false;
                getLoadingDialog().dismiss();
                // The failure message comes from the RemarkPubResult in msg.obj; when obj is null,
                // no toast is shown.
                if (msg.obj != null) {
                    RemarkPubResult result = (RemarkPubResult) msg.obj;
                    if (result != null) {
                        ToastUtils.showToast(result.retMsg);
                    } else {
                        ToastUtils.showToast("发帖失败");
                    }
                }
                break;
            // A picked picture is gone; the running upload is cancelled and the user can publish
            // again.
            case 6:
                // The toast is shown only when a presenter exists to cancel.
                publishing = false;
                getLoadingDialog().dismiss();
                if (publishTask != null) {
                    publishTask.cancel();
                    ToastUtils.showToast("图片不存在，请重新选择");
                }
                break;
        }
    }

    /**
     * Returns the circle details with RESULT_OK and closes the page; used by the video path, which
     * does not wait for the upload.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("logo", clubLogo);
        intent.putExtra("clubname", clubName);
        intent.putExtra("circle", clubId);
        intent.putExtra("teamId", teamId);
        setResult(RESULT_OK, intent);
        exitActivity();
    }

    /**
     * Routes picker results by request code: 233 photos, 9 vote, 16 circle and 333 video. Results
     * other than RESULT_OK, or with no data, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (data == null) {
                return;
            }
            if (requestCode == 233) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Adds the new photos to photoCount. A positive count enables publishing and
                // blocks video; a zero count disables publishing and re-enables video only when no
                // vote exists.
                photoCount += photos.size();
                if (photoCount > 0) {
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                    topBarView.getRightBtn().setEnabled(true);
                    setVideoEnabled(false);
                } else {
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                    topBarView.getRightBtn().setEnabled(false);
                    if (!hasVote) {
                        setVideoEnabled(true);
                    }
                }
                if (photos != null && photos.size() > 0) {

                    for (String path : photos) {
                        ShowPhotoEntity showPhotoEntity = new ShowPhotoEntity();
                        showPhotoEntity.path = path;
                        photoList.add(showPhotoEntity);
                    }
                    // New photos are appended after the old add tile, which is then removed and
                    // re-added last unless the grid is full. For example, 3 photos plus 6 new ones
                    // gives a count of 9, so the grid ends with 9 photos and no tile.
                    if (photoList.size() > 0 && photoList.size() <= 10) {
                        for (int i = 0; i < photoList.size(); i++) {
                            if (photoList.get(i).isAddImage) {
                                photoList.remove(i);
                                break;
                            }
                        }

                        if (photoCount != 9) {
                            addAddImageEntry();
                        }
                    }
                    photoAdapter.setPhotos(photoList);
                }
            } else if (requestCode == 9) {
                // The returned vote is copied into the existing voteEntity, which the vote click
                // created before launching.
                AddVoteEntity voteEntityTemp = (AddVoteEntity) data.getSerializableExtra("VOTEENTITY");
                if (voteEntityTemp != null) {
                    copyVoteEntity(voteEntityTemp);
                    updateVoteView();
                    // A complete vote enables publishing, shows the "vote added" tip once and
                    // blocks video.
                    if (voteEntityTemp.isComplete()) {
                        showVoteTip(true, "投票已添加");
                        topBarView.getRightBtn().setEnabled(true);
                        topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                        setVideoEnabled(false);
                        hasVote = true;
                    } else {
                        // An incomplete vote disables publishing and frees video only when there
                        // is neither text nor a photo. Text without photos re-enables both
                        // publishing and video.
                        if (contentLength > 0 || photoCount > 0) {
                            //do nothing
                        } else {
                            topBarView.getRightBtn().setEnabled(false);
                            topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_common_99));
                            setVideoEnabled(true);
                            hasVote = false;
                        }
                        if (contentLength > 0 && photoCount <= 0) {
                            topBarView.getRightBtn().setEnabled(true);
                            topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                            setVideoEnabled(true);
                        }
                    }
                }
            } else if (requestCode == 16) {
                // Replaces the circle fields with the picker's choice and refreshes the circle
                // row.
                Bundle extras = data.getExtras();
                teamId = extras.getString("teamId");
                clubId = extras.getString("");
                clubLogo = extras.getString("logo");
                clubName = extras.getString("clubname");
                updateCircleView();
            } else if (requestCode == 333) {
                // The first picked path becomes videoPath and supplies the width, height and
                // millisecond duration.
                ArrayList<String> videos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (videos != null && videos.size() > 0) {
                    videoPath = videos.get(0);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videos.get(0));
                    videoWidth = media.getFrameAtTime().getWidth();
                    videoHeight = media.getFrameAtTime().getHeight();
                    String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (!TextUtils.isEmpty(duration)) {
                        videoDuration = Integer.parseInt(duration);
                    }
                }
                // The first video switches the page into video mode; a later pick only replaces
                // the video.
                if (videoMode == 0) {
                    videoMode = 1;
                    pictureLayout.setEnabled(false);
                    voteLayout.setEnabled(false);
                    topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
                    topBarView.getRightBtn().setEnabled(true);
                    setVideoEnabled(true);
                    updatePictureVoteIcons(false);
                    photoList.clear();
                    photoAdapter.setPhotos(photoList);
                }
                // Videos are cleared before insertion, so the editor shows only the newest pick.
                contentEditor.clearVideos();
                for (String video : videos) {
                    contentEditor.insertVideo(video);
                }

                saveVideoFirstFrame(videoPath);

                // Re-renders the current content with emotion spans at 1.4 times the text size,
                // after the video insertion.
                if (contentEditText != null && contentEditText.getText() != null) {
                    contentEditText.setText(SpannableUtil.getEmotionSpan(this,
                            (int) (contentEditText.getTextSize() * 1.4), contentEditText.getText().toString()));
                }
                topBarView.getRightBtn().setEnabled(true);
                topBarView.getRightBtn().setTextColor(getResources().getColor(R.color.circle_color_009cff));
            }
        }
    }

    /**
     * Grabs the first frame of videoPath through VideoUploadUtil and saves it as
     * videofirstpic.jpg; nothing is saved when no frame is returned.
     */
    private void saveVideoFirstFrame(String path) {
        Bitmap bitmap = VideoUploadUtil.getInstance().getFirstFrame(videoPath);
        if (bitmap != null) {
            BitmapUtils.saveBitmap(this, "videofirstpic.jpg", bitmap);
        }
    }

    /**
     * True while a video is attached (videoMode 1).
     */
    public boolean isVideoMode() {
        return videoMode == 1;
    }

    /**
     * Copies the options without blanks, plus the completion state, date and type flag. For
     * example, ["A", "", "B"] becomes ["A", "B"].
     */
    private void copyVoteEntity(AddVoteEntity voteEntityTemp) {
        voteEntity.getVotes().clear();
        for (int i = 0; i < voteEntityTemp.getVotes().size(); i++) {
            String temp = voteEntityTemp.getVotes().get(i);
            if (!TextUtils.isEmpty(temp)) {
                voteEntity.getVotes().add(temp);
            }
        }
        voteEntity.setComplete(voteEntityTemp.isComplete());
        voteEntity.setVoteDate(voteEntityTemp.getVoteDate());
        voteEntity.setFlag(voteEntityTemp.getFlag());
    }

    /**
     * Asks the picker for at most the remaining slots, up to nine in total; for example, with 3
     * photos it allows 6 more. At 9 photos it only shows the over-limit toast.
     */
    private void openPhotoPicker() {
        ContextUtils.hideSoftInput(new View[]{contentEditor, titleEditText});
        if (photoCount < 9) {
            int selectLimit = 9 - photoCount;
            PhotoPicker.builder()
                    .setPhotoCount(selectLimit)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this, 233);
        } else {
            ToastUtils.showToast(getString(R.string.__picker_over_max_count_tips, 9));
        }
    }

    /**
     * Switches the video entry and its icon; does nothing while videoLayout is not yet bound.
     */
    public void setVideoEnabled(boolean enabled) {
        if (videoLayout != null) {
            if (enabled) {
                videoLayout.setEnabled(true);
                videoIcon.setImageResource(R.drawable.video_post_enable);
            } else {
                videoLayout.setEnabled(false);
                videoIcon.setImageResource(R.drawable.video_post_no);
            }
        }
    }

    /**
     * Saves the picker's instance state through stateHelper, which initData creates.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        stateHelper.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Created in initData; used to save and restore picker state across recreation.
     */
    private InstanceStateHelper stateHelper;


    private void openVideoPlayer() {
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file://" + videoPath);
            intent.setDataAndType(uri, "video/*");
            startActivity(intent);
        }
    }

    //上传图片滚动条
    final UploadProgressListener uploadListener = new UploadProgressListener() {

        // Converts bytes to a percentage and holds 100 back as 99, leaving completion to
        // handleMessage. For example, 512 of 1024 bytes gives 50, and 1024 of 1024 shows 99.
        @Override
        public void onProgress(long loadedByte, long totalByte, boolean isFinish) {
            // The multiplication by 100 is done in long arithmetic before dividing, so integer
            // division does not round small ratios down to zero.
            int process = (int) ((100 * loadedByte) / totalByte);
            if (process == 100) {
                process = 99;
            }
            getLoadingDialog().setProgress(process, true);
        }
    };

    /**
     * On confirmation, empties and hides the title row and resets the toggle label to "插入标题", so
     * the next tap on the toggle inserts a title again.
     */
    private void showClearTitleDialog() {
        final DialogUtil dialog = new DialogUtil(this);
        dialog.setTitle("提示");
        dialog.setMessage("确定移除标题么?");
        dialog.setNegativeButton("否", null);
        dialog.setPositiveButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleEditText.setText("");
                separateView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                dialog.dismiss();
                titleToggleText.setText("插入标题");
            }
        });
        dialog.show();
    }

    /**
     * Confirms leaving: "放弃编辑" records the cancel event and closes the page, while "继续编辑" only
     * closes the dialog.
     */
    private void showDiscardDialog() {
        final DialogUtil dialog = new DialogUtil(this);
        dialog.setTitle("提示");
        dialog.setMessage("即将放弃编辑\n是否继续?");
        dialog.setNegativeButton("放弃编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StatisticsUtils.onClickEvent("30000022", "发帖页面",PostsPublishActivity.this);
                exitActivity();
            }
        });
        dialog.setPositiveButton("继续编辑", null);
        dialog.show();
    }

    /**
     * Receives emoji panel clicks. "empty" is ignored, and "delete" sends a DEL key to the focused
     * field. Any other value is inserted at the cursor as an emotion span sized at 1.4 times the
     * text size, in the title when titleFocused is set and in the content otherwise.
     */
    public void insertEmotion(String emotion) {
        if (!TextUtils.equals("empty", emotion)) {
            if (titleFocused) {
                if (TextUtils.equals("delete", emotion)) {
                    titleEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    int count = 36 - titleEditText.getText().length();
                    if (SpannableUtil.getEmotionSpan(PostsPublishActivity.this,
                            (int) (titleEditText.getTextSize() * 1.4), emotion).length() > count) {
                    }
                    int index = titleEditText.getSelectionStart();
                    Editable editable = titleEditText.getEditableText();
                    editable.insert(index, SpannableUtil.getEmotionSpan(PostsPublishActivity.this,
                            (int) (titleEditText.getTextSize() * 1.4), emotion));
                }
            } else {
                if (TextUtils.equals("delete", emotion)) {
                    contentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // An emotion is inserted into the content only if its span fits. For example,
                    // with contentLength 1998 only 2 characters remain, so a 3-character span is
                    // dropped.
                    remainingCount = 2000 - contentLength;
                    if (SpannableUtil.getEmotionSpan(PostsPublishActivity.this,
                            (int) (contentEditText.getTextSize() * 1.4), emotion).length() > remainingCount) {
                    } else {
                        int index = contentEditText.getSelectionStart();
                        Editable editable = contentEditText.getEditableText();
                        editable.insert(index, SpannableUtil.getEmotionSpan(PostsPublishActivity.this,
                                (int) (contentEditText.getTextSize() * 1.4), emotion));
                    }
                }
            }
        }
    }

    /**
     * 切换表情框
     */
    private void toggleEmojiPanel() {
        // Swaps between the emoji panel and the keyboard, switching the icon between emoji and
        // keyboard and hiding the content cursor while the panel is open.
        if (contentEditText != null) {
            if (emojiArea.getVisibility() == View.VISIBLE) {
                emojiIcon.setImageResource(R.drawable.icon_emoji);
                contentEditText.setCursorVisible(true);
                hideEmojiPanel(true);
            } else {
                emojiIcon.setImageResource(R.mipmap.keyboard);
                contentEditText.setCursorVisible(false);
                showEmojiPanel();
            }
        }
    }

    /**
     * 隐藏表情框
     */
    public void hideEmojiPanel(boolean show) {
        // Closes the panel and resets the icon; when show is true, it also opens the keyboard on
        // the content field.
        emojiArea.setVisibility(View.GONE);
        emojiIcon.setImageResource(R.drawable.icon_emoji);
        if (show) {
            //点击编辑框弹出键盘
            ContextUtils.showSoftInput(contentEditText);
        }

    }

    /**
     * 显示表情框
     */
    public void showEmojiPanel() {
        // Sizes the panel to the measured keyboard height, falling back to getEmojiPanelHeight
        // when that height is 0. It hides the keyboard and shows the panel 200 ms later.
        int defaultHeight = ContextUtils.getKeyboardHeight(PostsPublishActivity.this,
                android.R.attr.orientation);
        if (defaultHeight == 0) {
            defaultHeight = getEmojiPanelHeight();
        }
        ContextUtils.hideSoftInput(new View[]{contentEditText});
        emojiArea.getLayoutParams().height = defaultHeight;
        contentEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                emojiArea.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * Returns the keyboard height known to ContextUtils, or 250 dp converted to pixels as the
     * default.
     */
    private int getEmojiPanelHeight() {
        return ContextUtils.getKeyboardHeightOrDefault(this, DensityUtils.dip2px(250),
                android.R.attr.orientation);
    }
}
