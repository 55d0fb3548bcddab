/*
 * Stand-in for the host's video player (com.zalnera.androidphone.sport.ui.videoplayer, not in this module). It decodes
 * nothing: it shows the video's address (or id) and plays it as a clock, telling its listeners onCompletion when
 * PLAY_MILLIS of playing have passed, and onClick(id) when its top-right button is clicked.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.community.R;
import com.mivaro.sport.player.base.PlayerListener;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerView extends FrameLayout {
    /** How long every video plays. */
    public static final long PLAY_MILLIS = 10000;

    private final TextView addressView;
    private final ImageView rightTopButton;
    private final List<PlayerListener> listeners = new ArrayList<>();
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            played = 0;
            if (listenerEnabled) {
                for (PlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onCompletion();
                }
            }
        }
    };
    private VideoPlayerParams params = new VideoPlayerParams();
    private PlayerVideoModel model;
    private boolean listenerEnabled = true;
    private boolean playing;
    private long played;
    private long startedAt;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        addressView = new TextView(context);
        addressView.setTextColor(Color.WHITE);
        addressView.setGravity(Gravity.CENTER);
        addView(addressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rightTopButton = new ImageView(context);
        rightTopButton.setId(R.id.module_player_btn_right_top_vtc);
        rightTopButton.setVisibility(GONE);
        rightTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerEnabled) {
                    for (PlayerListener listener : new ArrayList<>(listeners)) {
                        listener.onClick(v.getId());
                    }
                }
            }
        });
        addView(rightTopButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    public void setVideoPlayerParams(VideoPlayerParams params) {
        this.params = params;
        if (params.rightTopIconRes != 0) {
            rightTopButton.setImageResource(params.rightTopIconRes);
        }
        rightTopButton.setVisibility(params.rightTopIconRes != 0 ? VISIBLE : GONE);
    }

    public VideoPlayerParams getVideoPlayerParams() {
        return params;
    }

    public void addPlayerListener(PlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void setListenerEnabled(boolean enabled) {
        listenerEnabled = enabled;
    }

    /** Loads the video, from its start; extra is the host's playing options, none here. */
    public void playVideo(PlayerVideoModel model, Object extra) {
        stop();
        this.model = model;
        addressView.setText(TextUtils.isEmpty(model.playUrl) ? model.videoId : model.playUrl);
    }

    public void startPlay() {
        if (model == null || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        postDelayed(complete, PLAY_MILLIS - played);
    }

    public void resumePlay() {
        startPlay();
    }

    public void pause() {
        if (playing) {
            removeCallbacks(complete);
            played += SystemClock.uptimeMillis() - startedAt;
            playing = false;
        }
    }

    public void stop() {
        pause();
        played = 0;
    }

    /** Plays the same video again from its start. */
    public void reloadVideo() {
        stop();
        startPlay();
    }

    public void release() {
        stop();
        model = null;
        addressView.setText(null);
    }

    public void destroyPlayer() {
        release();
    }

    /** Going to the background pauses; coming back waits for resumePlay. */
    public void setIsForeground(boolean foreground) {
        if (!foreground) {
            pause();
        }
    }

    public void setControllerVisible(boolean visible) {
        rightTopButton.setVisibility(visible && params.rightTopIconRes != 0 ? VISIBLE : GONE);
    }

    /** The stand-in plays no sound. */
    public void setMute(boolean mute) {
    }

    /** The host's play statistics; the stand-in keeps none. */
    public void pauseMonitor() {
    }

    /** The host's play statistics; the stand-in keeps none. */
    public void releaseMonitorListeners() {
    }
}
