/*
 * Tests ChannelDao without a test server. openSubjectPage must start TopicActivity with the given
 * ids, leaving the subject id out when it is empty. openUrl with an empty URL must start nothing.
 * queryVideoChannels is checked against rows inserted directly into the DbHelper database.
 */
package com.mivaro.community.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.sports.modulepublic.bean.InfoCustomBean;
import com.mivaro.sports.modulepublic.db.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelDaoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void subjectPageOpensTopicWithTheIdsGiven() {
        ChannelDao.openSubjectPage(app, "s1", "c1");
        Intent both = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mivaro.community.logic.activity.TopicActivity", both.getComponent().getClassName());
        assertEquals("s1", both.getStringExtra("id"));
        assertEquals("c1", both.getStringExtra("townId"));

        // An empty subject id leaves the id extra unset, while townId is still passed.
        ChannelDao.openSubjectPage(app, "", "c2");
        Intent circleOnly = shadowOf(app).getNextStartedActivity();
        assertNull(circleOnly.getStringExtra("id"));
        assertEquals("c2", circleOnly.getStringExtra("townId"));

        ChannelDao.openUrl(app, "");
        // Both earlier intents were already taken from the queue, so null here means openUrl
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyVideoCategoryChannelsAreRead() {
        SQLiteDatabase db = DbHelper.getInstance(app).getWritableDatabase();
        // Rows with categoryType 0 are the ones read back: ids 7 and 9. The row with category 1 is
        // skipped, leaving two.
        db.insert("video_channel", null, channel(7, "video", 0, 1));
        db.insert("video_channel", null, channel(8, "news", 1, 1));
        db.insert("video_channel", null, channel(9, "live", 0, 0));

        List<InfoCustomBean> channels = new ChannelDao().queryVideoChannels(app);
        assertEquals(2, channels.size());
        // Results keep insert order here: channel 7 first with isNew 1 read as true, then channel
        // 9 with isNew 0 read as false.
        assertEquals("video", channels.get(0).channelName);
        assertTrue(channels.get(0).isNew);
        assertEquals(9, channels.get(1).channelId);
        assertFalse(channels.get(1).isNew);
    }

    /**
     * Column names must match the video_channel table, since insert takes them as given.
     */
    private static ContentValues channel(int id, String name, int category, int isNew) {
        ContentValues values = new ContentValues();
        values.put("channelId", id);
        values.put("channelName", name);
        values.put("categoryType", category);
        values.put("isNew", isNew);
        return values;
    }
}
