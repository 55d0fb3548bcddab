/*
 * Exercises ShareUtils with a bare activity. copyShareUrl must put the entity's url on the system
 * clipboard. prepareShareImage must show the share board and fill the nested share item's image
 * bytes from the given drawable. Clicking the WeChat entry then closes the board and records
 * exactly one share. Its web media must carry the entity url, the nested item's title, the entity
 * content and the same thumbnail bytes. click finds a board entry by its label text.
 */
package com.mivaro.community.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void copyShareUrlPutsTheLinkOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareEntity entity = new ShareEntity();
        entity.url = "http://community.example/post/7";
        ShareUtils.copyShareUrl(activity, entity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // coerceToText reads the first clip item as plain text, whatever form it was stored in.
        assertEquals(entity.url, clipboard.getPrimaryClip().getItemAt(0).coerceToText(activity).toString());
    }

    @Test
    public void aPostSharedToWeChatSendsItsMiniProgramCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopupWindow board = new SharePopupWindow(activity);
        ShareEntity entity = new ShareEntity();
        entity.url = "http://community.example/post/7";
        entity.title = "Derby day";
        entity.content = "Who wins?";
        entity.shareItem = new ShareEntity();
        entity.shareItem.url = entity.url;
        // The nested title differs from entity.title, so the title check below shows which one the
        // share uses.
        entity.shareItem.title = "#Derby#Derby day";

        ShareUtils.prepareShareImage(activity, entity, board, android.R.drawable.ic_menu_share);
        assertTrue(board.isShowing());
        assertNotNull(entity.shareItem.imgsBytes);
        click(board.getContentView(), activity.getString(R.string.widget_share_wechat));
        // Idling the main looper lets work posted by the click run before the board and the
        // recorded share are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(board.isShowing());
        List<ShareAction> sent = UMShareAPI.get(activity).getSentShares();
        assertEquals(1, sent.size());
        assertEquals(SHARE_MEDIA.WEIXIN, sent.get(0).getPlatform());
        UMWeb web = (UMWeb) sent.get(0).getMedia();
        assertEquals(entity.url, web.toUrl());
        assertEquals("#Derby#Derby day", web.getTitle());
        assertEquals("Who wins?", web.getDescription());
        // The thumbnail must be the exact bytes prepareShareImage stored, not a re-encoded copy.
        assertArrayEquals(entity.shareItem.imgsBytes, web.getThumbImage().asBinImage());
    }

    /** Clicks the board entry whose label is text. */
    private static boolean click(View view, String text) {
        // The label is a TextView inside its entry, so the click goes to the parent that holds the
        // entry's click handler.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).performClick();
        }
        // Depth-first over children, stopping at the first match; it returns false when no label
        // matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
