/*
 * Plays a video post using helpers from PostsDetailActivityTest. open builds the screen for p15 in
 * c3, later advances time, and popup with tap picks a share target by its label. getSentShares
 * keeps shares in the order they were sent, so index 0 is the share made during play and index 1
 * is the one from the end-of-play panel.
 */
package com.mivaro.community.logic.activity;

import static com.mivaro.community.logic.activity.PostsDetailActivityTest.later;
import static com.mivaro.community.logic.activity.PostsDetailActivityTest.open;
import static com.mivaro.community.logic.activity.PostsDetailActivityTest.popup;
import static com.mivaro.community.logic.activity.PostsDetailActivityTest.tap;
import static com.mivaro.community.logic.activity.PostsDetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import java.util.List;

public class PostsVideoActivityTest extends ApiTestBase {

    @Test
    public void playsAVideoPostAndOffersItsShareWhenDone() {
        PostsDetailActivity a = open(PostsVideoActivity.class, "p15", "c3");
        View player = a.findViewById(R.id.video_detail_player);
        // The player's texts include the video URL, which shows the player was given the post's
        // video.
        assertTrue(texts(player).contains("http://video.example/v1.mp4"));

        // Waiting 300 ms lets the player's controls show before the top-right button is tapped.
        later(300);
        player.findViewById(R.id.module_player_btn_right_top_vtc).performClick();
        tap(popup(), "Moments");
        List<ShareAction> sent = UMShareAPI.get(a).getSentShares();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, sent.get(0).getPlatform());
        assertEquals(server.url() + "/topic/p15", sent.get(0).getMedia().toUrl());

        // After ten more seconds the end-of-play share view is visible.
        later(10000);
        View end = a.findViewById(R.id.infoShareViewForPlayer);
        assertEquals(View.VISIBLE, end.getVisibility());
        tap(end, "Weibo");
        assertEquals(SHARE_MEDIA.SINA, sent.get(1).getPlatform());
        // The end share carries the post's title as well as its platform.
        assertEquals("Post 15", sent.get(1).getMedia().getTitle());
    }
}
