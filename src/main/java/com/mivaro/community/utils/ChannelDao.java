/*
 * Groups routing helpers and a small SQLite reader for channel rows. openUrl and openSubjectPage
 * hand a route string to ActivityRouter, each passing "native" and false. getScreenWidth reads the
 * default display width. queryVideoChannels opens the database through the lazily created DbHelper
 * in getDatabase and selects video_channel rows whose categoryType is 0. It turns each row into an
 * InfoCustomBean with readChannelBean. Exceptions inside the query are logged, and the caller gets
 * whatever rows were read before the failure.
 */
package com.mivaro.community.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.WindowManager;

import com.mivaro.sports.modulepublic.db.DbHelper;
import com.mivaro.sports.modulepublic.bean.InfoCustomBean;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道数据操作类
 */
public class ChannelDao {
    /**
     * Set on first use by getDatabase and kept for later calls on the same instance.
     */
    DbHelper dbHelper;

    /**
     * 路由跳转，携带activity上下文
     */
    public static void openUrl(Context context, String url) {
        // An empty or null url is ignored and nothing is routed.
        if (!TextUtils.isEmpty(url)) {
            ActivityRouter.route(url, context, "native", false);
        }
    }

    /**
     * 跳转到专题页
     */
    public static void openSubjectPage(Context context, String subjectId, String townId) {
        // Four branches cover each mix of empty and non-empty ids and add only the non-empty ones
        // as query parameters. For example, subjectId "12" with townId "3" gives
        // "?id=12&townId=3", and with an empty townId gives "?id=12". Both empty gives the bare
        // route.
        if (!TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(townId)) {
            ActivityRouter.route("pptvsports://page/new/community/subject" + "?id=" + subjectId + "&townId=" + townId, context, "native", false);
        } else if (!TextUtils.isEmpty(subjectId) && TextUtils.isEmpty(townId)) {
            ActivityRouter.route("pptvsports://page/new/community/subject" + "?id=" + subjectId, context, "native", false);
        } else if (TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(townId)) {
            ActivityRouter.route("pptvsports://page/new/community/subject" + "?townId=" + townId, context, "native", false);
        } else if (TextUtils.isEmpty(subjectId) && TextUtils.isEmpty(townId)) {
            ActivityRouter.route("pptvsports://page/new/community/subject", context, "native", false);
        }

    }


    public static int getScreenWidth(Context context) {
        // Returns -1 when there is no context or no window service, so callers must treat a
        // negative value as unknown.
        if (context == null) {
            return -1;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display, read through Display.getWidth.
        return wm != null ? wm.getDefaultDisplay().getWidth() : -1;
    }



    public List<InfoCustomBean> queryVideoChannels(Context context) {
        List<InfoCustomBean> channelBeans = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // If opening the database throws, database stays null and the finally block skips
            // endTransaction.
            database = this.getDatabase(context);
            // The read is wrapped in a transaction that the finally block ends.
            database.beginTransaction();
            // The filter is the constant 0, so only channels with categoryType 0 are read.
            cursor = database.rawQuery("select * from video_channel where categoryType = " + 0, null);
            // moveToFirst is false on an empty result, which returns an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    channelBeans.add(this.readChannelBean(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the beans already added, so the returned
            // list may be partial.
            DbHelper.logException(e);
        } finally {
            DbHelper.closeCursor(cursor);
            if (database != null) {
                database.endTransaction();
            }

        }

        return channelBeans;
    }

    /**
     * synchronized, so concurrent callers on one ChannelDao create dbHelper at most once.
     */
    private synchronized SQLiteDatabase getDatabase(Context context) {
        if (this.dbHelper == null) {
            this.dbHelper = DbHelper.getInstance(context);
        }

        // Asks for the writable database on every call, although queryVideoChannels only reads.
        return this.dbHelper.getWritableDatabase();
    }

    private InfoCustomBean readChannelBean(Cursor cursor) {
        InfoCustomBean channelBean = new InfoCustomBean();

        try {
            // If reading any column fails, for example a column that getColumnIndex cannot find,
            // the catch returns the bean with only the fields set before that column.
            channelBean.channelId = cursor.getInt(cursor.getColumnIndex("channelId"));
            channelBean.channelLogo = cursor.getString(cursor.getColumnIndex("channelLogo"));
            channelBean.channelName = cursor.getString(cursor.getColumnIndex("channelName"));
            channelBean.channelType = cursor.getInt(cursor.getColumnIndex("channelType"));
            channelBean.jumpUrl = cursor.getString(cursor.getColumnIndex("jumpUrl"));
            channelBean.mark = cursor.getString(cursor.getColumnIndex("mark"));
            channelBean.advInfo = cursor.getString(cursor.getColumnIndex("advInfo"));
            channelBean.advPic = cursor.getString(cursor.getColumnIndex("advPic"));
            channelBean.advJumpType = cursor.getInt(cursor.getColumnIndex("advJumpType"));
            channelBean.advJumpUrl = cursor.getString(cursor.getColumnIndex("advJumpUrl"));
            channelBean.userName = cursor.getString(cursor.getColumnIndex("userName"));
            channelBean.position = cursor.getInt(cursor.getColumnIndex("position"));
            // Integer flags map to booleans: any value above 0 is true, so 0 and negatives are
            // false.
            channelBean.canDelete = cursor.getInt(cursor.getColumnIndex("canDelete")) > 0;
            channelBean.isAttention = cursor.getInt(cursor.getColumnIndex("isAttention")) > 0;
            channelBean.isNew = cursor.getInt(cursor.getColumnIndex("isNew")) > 0;
            channelBean.subjectId = cursor.getInt(cursor.getColumnIndex("subjectId"));
            channelBean.subjectType = cursor.getInt(cursor.getColumnIndex("subjectType"));
            channelBean.topFlag = cursor.getInt(cursor.getColumnIndex("topFlag"));
            channelBean.topFlagEdit = cursor.getInt(cursor.getColumnIndex("topFlagEdit"));
            channelBean.categoryType = cursor.getInt(cursor.getColumnIndex("categoryType"));
            channelBean.matchId = cursor.getString(cursor.getColumnIndex("matchId"));
        } catch (Exception e) {
            DbHelper.logException(e);
        }

        return channelBean;
    }
}
