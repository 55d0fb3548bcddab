/*
 * Video post detail screen built on PostsDetailActivity. initView adds a player fragment to the
 * video area and a share panel over it. Once detail data arrives, setVideoInfo starts playback a
 * single time, by play URL when one is present and by video id otherwise. When playback ends, the
 * screen returns to portrait, pauses, and shows the share panel, whose back and close buttons
 * finish the activity. Share clicks inside the player go to the top bar's right button, back
 * presses leave landscape before closing, and a bus event can reload the remarks.
 */
package com.mivaro.community.logic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.zalnera.androidphone.sport.ui.videoplayer.PlayerVideoModel;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoPlayerParams;
import com.mivaro.community.R;
import com.mivaro.community.logic.fragment.ComVideoPlayerFragment;
import com.mivaro.sport.player.base.PlayerListener;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.bean.VideoPostEntity;
import com.mivaro.sports.modulepublic.listener.ParcelableClickListener;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.AspectFillView;
import com.mivaro.sports.modulepublic.widget.share.ShareViewForPlayer;

/**
 * 描述：视频帖子
 */

public class PostsVideoActivity extends PostsDetailActivity {

    /**
     * 视频Id
     */
    private String videoId;

    /**
     * 视频播放地址
     */
    private String videoPlayUrl;

    /**
     * 播放器Fragment
     */
    private ComVideoPlayerFragment playerFragment;

    /**
     * 标识视频是否加载过
     */
    private boolean hasLoaded;

    /**
     * 下面的分享view
     */
    private ShareViewForPlayer shareView;

    private AspectFillView videoPlayerView;

    /**
     * Only the post id is put on this intent, so no clubId or videoId extras reach the screen.
     */
    public static void start(Context context, String id) {
        Intent startIntent = new Intent(context, PostsVideoActivity.class);
        startIntent.putExtra("", id);
        context.startActivity(startIntent);
    }

    /**
     * The videoId argument is stored under the videoId extra key.
     */
    public static void start(Context context, String clubId, String id, String videoId) {
        Intent startIntent = new Intent(context, PostsVideoActivity.class);
        startIntent.putExtra("clubId", clubId);
        startIntent.putExtra("", id);
        startIntent.putExtra("videoId", videoId);
        context.startActivity(startIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_video_posts_;
    }

    @Override
    protected void initView() {
        super.initView();
        videoPlayerView = (AspectFillView) findViewById(R.id.video_detail_player);
        shareView = (ShareViewForPlayer) findViewById(R.id.infoShareViewForPlayer);
        // Replay hides the share panel, then stops the player and restarts it through
        // resumeAfterLogin.
        shareView.setRepeatPlayListener(new ShareViewForPlayer.RepeatPlayListener() {
            @Override
            public void onRepeatPlay() {
                shareView.setVisibility(View.GONE);
                if (playerFragment != null) {
                    playerFragment.stopPlayer();
                    playerFragment.resumeAfterLogin();
                }
            }
        });
        initPlayerFragment();
    }


    /**
     * The player fragment is created during initView so that setVideoInfo has something to feed a
     * source to. The params hide the top bar, danmaku and selection, and set the top-right icon.
     */
    private void initPlayerFragment() {
        playerFragment = ComVideoPlayerFragment.newInstance();
        VideoPlayerParams params = new VideoPlayerParams();
        params.rightTopIconRes = R.drawable.gengduo;
        params.showTopBar = false;
        params.showDanmaku = false;
        params.showSelection = false;

        playerFragment.setPlayerParams(params);
        // The listener is attached from a post on the video view delayed by 200 ms, so it is set
        // after this method has returned and the transaction below has been committed.
        videoPlayerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupPlayerListener();
            }
        }, 200);
        getSupportFragmentManager().beginTransaction().replace(R.id.video_detail_player, playerFragment).commit();
    }

    private void setupPlayerListener() {
        playerFragment.setPlayerListener(new PlayerListener() {
            @Override
            public void onClick(int id) {
                super.onClick(id);
                // The player's share button and its top-right button both trigger the same click
                // on the top bar's right layout.
                if (id == R.id.linear_share) {
                    //分享
                    topBar.getRightLayout().performClick();
                } else if (id == R.id.module_player_btn_right_top_vtc) {
                    //分享
                    topBar.getRightLayout().performClick();
                }
            }

            @Override
            public void onCompletion() {
                super.onCompletion();
                // The overridden setRequestedOrientation also hides starCard, so ending playback
                // hides it as well.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (playerFragment != null) {
                    playerFragment.pausePlayer();
                }
                // A copy is made with the icon passed through formatImageUrl; if shareEntity is
                // null, the panel is still shown with whatever entity it held before.
                if (shareEntity != null) {
                    ShareEntity shareEntry = new ShareEntity();
                    shareEntry.url = shareEntity.url;
                    shareEntry.icon = CollectionUtils.formatImageUrl(shareEntity.icon);
                    shareEntry.title = shareEntity.title;

                    shareView.setShareEntity(shareEntry);
                }
                shareView.setVisibility(View.VISIBLE);
                shareView.backView.setVisibility(View.VISIBLE);
                shareView.backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                shareView.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 视频只加载一次，播放器不为null时设置播放源
     */
    @Override
    protected void setVideoInfo(VideoPostEntity data) {
        super.setVideoInfo(data);
        // hasLoaded stops repeated detail refreshes from restarting the video; it is set after the
        // first call, whatever the data held.
        if (!hasLoaded) {
            if (videoInfo != null && playerFragment != null) {
                videoId = videoInfo.videoId;
                videoPlayUrl = videoInfo.videoPlayUrl;
                // A null or empty URL falls back to giving the player the video id; both paths use
                // the same source value 7.
                if (videoPlayUrl != null && !"".equals(videoPlayUrl)) {
                    PlayerVideoModel playerVideoModel = new PlayerVideoModel();
                    playerVideoModel.playUrl = videoPlayUrl;
                    playerVideoModel.videoSource = 7;
                    playerFragment.play(playerVideoModel);
                } else {
                    PlayerVideoModel playerVideoModel = new PlayerVideoModel();
                    playerVideoModel.videoId = videoId;
                    playerVideoModel.videoSource = 7;
                    playerFragment.play(playerVideoModel);
                }
            }
            if (shareView != null) shareView.setVisibility(View.GONE);
            // Runs even when videoInfo was null and no source was set, and needs playerFragment
            // to be non-null.
            playerFragment.startPlayback();
            hasLoaded = true;
        }
    }

    @Override
    protected View getVideoView() {
        return videoPlayerView;
    }

    @Override
    protected void setVideoRatio(float ratio) {
        // Only an AspectFillView can take the ratio; with any other view, or null, the call does
        // nothing.
        if (getVideoView() != null && getVideoView() instanceof AspectFillView)
            ((AspectFillView) getVideoView()).setWidthHeigthRatio(ratio);
    }

    @Subscribe
    public void onRefreshPostVideoDetail(String isSucess) {
        // The event carries a string, and only the exact text true reloads the remarks; anything
        // else, including null, is only logged.
        if (TextUtils.equals(isSucess, "true")) {
            Log.e("gg", "====webview返回true===PostsVideoActivity====" + isSucess);
            loadRemarks();
        } else {
            Log.e("gg", "====webview返回false==PostsVideoActivity=====" + isSucess);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // starCard is hidden on every orientation request, including the switch back to portrait.
        if (starCard != null) {
            starCard.setVisibility(View.GONE);
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onBackPressedSupport() {

        //横屏时先切换到竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击时触发标题栏右侧按钮
     */
    protected ParcelableClickListener clickListener = new ParcelableClickListener() {
        @Override
        public void onClick(View view) {
            topBar.getRightLayout().performClick();
        }
    };

}
