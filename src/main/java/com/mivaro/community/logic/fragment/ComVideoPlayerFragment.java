/*
 * Hosts a VideoPlayerView inflated from a layout and exposes play, pause, stop, mute and release
 * controls that pass through to it. Params and a listener set before the view exists are stored
 * and applied in onCreateView. Every control except onActivityResult does nothing while the view
 * is null, which is before onCreateView and after onDestroyView. onPause marks the player as in
 * the background. onResume brings it back only while the caller's isForeground flag is true.
 */
package com.mivaro.community.logic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pp.sports.utils.LogUtils;
import com.pp.sports.utils.NetworkUtils;
import com.zalnera.androidphone.sport.ui.videoplayer.PlayerController;
import com.zalnera.androidphone.sport.ui.videoplayer.PlayerVideoModel;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoPlayerParams;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoPlayerView;
import com.mivaro.community.R;
import com.mivaro.sport.player.base.PlayerListener;
import com.umeng.socialize.UMShareAPI;

/**
 * 圈子播放页面
 */

public class ComVideoPlayerFragment extends  Fragment {

    public static final String TAG = ComVideoPlayerFragment.class.getSimpleName();
    /**
     * Only this request code triggers a video reload in onActivityResult.
     */
    public static final int REQUEST_PLAYER = 201;
    //播放器view
    public VideoPlayerView playerView;
    //播放参数
    private VideoPlayerParams playerParams = new VideoPlayerParams();
    private PlayerController playerController;
    /**
     * Set by the caller through setForeground and read in onResume. It decides whether resuming
     * the fragment also resumes playback.
     */
    private boolean isForeground = true;
    //播放回调
    private PlayerListener playerListener;

    public static ComVideoPlayerFragment newInstance() {
        return new ComVideoPlayerFragment();
    }

    /**
     * 设置播放参数
     *
     * @param playerParams 播放参数
     */
    public void setPlayerParams(VideoPlayerParams playerParams) {
        // Only the stored copy changes. A view that already exists keeps its params, and
        // getPlayerParams reads from that view.
        this.playerParams = playerParams;
    }

    /**
     * 播放视频
     *
     * @param model 视频源
     */
    public void play(PlayerVideoModel model) {
        if (playerView != null) {
            playerView.playVideo(model, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view; the
        // layout's root must be a VideoPlayerView for the cast to work.
        playerView = (VideoPlayerView) inflater.inflate(R.layout.com_video_player_fragment, container, false);
        playerView.setVideoPlayerParams(playerParams);
        if (playerListener != null) {
            playerView.addPlayerListener(playerListener);
        }
        return playerView;
    }

    /**
     * 设置播放回调
     *
     * @param listener 监听
     */
    public void setPlayerListener(PlayerListener listener) {
        // Stored for a view created later and also added now if the view exists.
        playerListener = listener;
        if (playerView != null) {
            playerView.addPlayerListener(listener);
        }
    }

    public VideoPlayerParams getPlayerParams() {
        return playerView == null ? playerParams : playerView.getVideoPlayerParams();
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        if (playerView == null) {
            return;
        }
        // Calls resumePlay before startPlay.
        playerView.resumePlay();
        playerView.startPlay();
    }

    public void releasePlayer() {
        if (playerView == null) {
            return;
        }
        playerView.release();
    }

    public void pausePlayer() {
        if (playerView == null) {
            return;
        }

        playerView.pause();
    }

    public void stopPlayer() {
        if (playerView == null) {
            return;
        }

        playerView.stop();
    }

    public void hideControls() {
        if (playerView == null) {
            return;
        }
        playerView.setControllerVisible(false);
    }

    public void setMuted(boolean flag) {
        if (playerView == null) {
            return;
        }
        playerView.setMute(flag);
    }

    /**
     * 设置播放器是否属于前后台,默认是true，当切换页面，可选择调用此方法false，再切换回来时true
     *
     * @param isForeground 是否为true
     */
    public void setForeground(boolean isForeground) {
        // Called before the view exists, this returns before storing the flag, so the call has no
        // effect even on a later onResume.
        if (playerView == null) {
            return;
        }
        this.isForeground = isForeground;
        playerView.setIsForeground(isForeground);
    }

    /**
     * Disables and clears the view's listeners. It then forgets the stored listener so a later
     * onCreateView won't add it back.
     */
    public void detachListener() {
        if (playerView == null) {
            return;
        }
        playerView.setListenerEnabled(false);
        playerView.clearListeners();
        if(null!=playerListener){
            playerView.removePlayerListener(playerListener);
            playerListener = null;
        }
    }

    /**
     * 重新加载播放
     */
    public void resumeAfterLogin() {
        if (playerView == null) {
            return;
        }
        playerView.reloadVideo();
    }

    //生命周期开始
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are forwarded for every request code. The video reloads only for
        // REQUEST_PLAYER, and only when Wi-Fi or mobile data is connected.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode,data);
        if (requestCode == REQUEST_PLAYER) {
        if (getActivity() == null || NetworkUtils.isWifiConnected(getActivity()) || NetworkUtils.isMobileConnected(getActivity())) {
                playerView.reloadVideo();
        }
        }
    }

    @Override
    public void onDestroyView() {
        LogUtils.debug(TAG, "onDestroyView");
        // Destroys the player, then pauses and releases monitoring. The references are nulled
        // afterwards so later control calls become no-ops.
        if (playerView != null) {
            //释放播放器
            playerView.destroyPlayer();
            playerView.pauseMonitor();
            //释放监听对象
            playerView.releaseMonitorListeners();
        }
        playerView = null;
        playerController = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            // Marks the view as in the background without changing isForeground, so onResume can
            // restore it.
            playerView.setIsForeground(false);
        }
        if (playerView != null){
            //pause监控
            playerView.pauseMonitor();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when the caller has set isForeground to false, so a hidden page does not restart
        // playback on resume.
        if (playerView != null && isForeground) {
            playerView.setIsForeground(true);
        }

        if (playerView != null&&isForeground) {
            //resume
            playerView.resumePlay();
        }
    }
    //生命周期结束
}
