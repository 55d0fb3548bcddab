package com.mivaro.sports.modulepublic.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/** The host's channel database (video_channel), opened once per process. */
public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DbHelper";
    private static DbHelper instance;
    private final Context context;

    private DbHelper(Context context) {
        super(context, "channel.db", null, 1);
        this.context = context;
    }

    /** One helper per application. */
    public static synchronized DbHelper getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new DbHelper(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE video_channel (channelId INTEGER, channelLogo TEXT, channelName TEXT,"
                + " channelType INTEGER, jumpUrl TEXT, mark TEXT, advInfo TEXT, advPic TEXT, advJumpType INTEGER,"
                + " advJumpUrl TEXT, userName TEXT, position INTEGER, canDelete INTEGER, isAttention INTEGER,"
                + " isNew INTEGER, subjectId INTEGER, subjectType INTEGER, topFlag INTEGER, topFlagEdit INTEGER,"
                + " categoryType INTEGER, matchId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void logException(Exception e) {
        Log.e(TAG, "database error", e);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
