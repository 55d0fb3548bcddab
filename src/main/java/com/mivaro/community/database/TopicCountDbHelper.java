/*
 * Stores a per-user count for each topic in the data_status table through static methods. Every
 * key is the entity id joined with the current user's name, and dbCount goes into the dataStatus
 * column. save first runs queryById and then picks insert or update. replace does the same job in
 * one REPLACE INTO statement. Errors from SQL calls are caught inside each method and are never
 * rethrown to the caller.
 */
package com.mivaro.community.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pp.sports.utils.LogUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.community.entity.TopicCountEntity;
import com.mivaro.sports.modulepublic.database.DatabaseManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class TopicCountDbHelper {
	/**
	 * Read only by the debug line in insert.
	 */
	private static final String LOG_TAG = "SqlOperationHelper";
	/**
	 * 根据实体中的规则插入或修改实体
	 */
	public static void save(TopicCountEntity info) {
		// The key is the id joined to the user name, so id "12" for user "abc" looks up "12abc";
		// queryById expects this combined key, not the bare id.
		if (queryById(info.id + PPUserAccessManager.getUser().getName()) == null) {
			insert(info);
		} else {
			update(info);
		}
	}

	/**
	 * Reached only from save after a row with the combined key was found; any exception is caught
	 * and dropped without a trace.
	 */
	private static void update(TopicCountEntity info) {
		
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("UPDATE ").append("data_status").append(" SET ").append("dataStatus")
					.append(" = ").append("?").append(" WHERE ")
					.append("dataId").append(" = ").append("?");
			// Binding order matches the placeholders: the new dataStatus comes first, then the
			// combined dataId in the WHERE clause.
			db.execSQL(sqlBuffer.toString(), new Object[]{String.valueOf(info.dbCount),
					info.id + PPUserAccessManager.getUser().getName()});

		} catch (Exception e) {
		}

	}

	/**
	 * Reached only from save when no row was found; as in update, a failed statement is caught and
	 * ignored.
	 */
	private static void insert(TopicCountEntity info) {
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("INSERT INTO ").append("data_status").append(" ( ").append("dataId")
					.append(",").append("dataStatus").append(" ) VALUES ( ").append("?").append(", ")
					.append("?").append(" ")
					.append(") ");
			LogUtils.debug(LOG_TAG, "Sql = " + sqlBuffer.toString());
			db.execSQL(sqlBuffer.toString(), new Object[]{info.id + PPUserAccessManager.getUser().getName(),
					String.valueOf(info.dbCount)});

		} catch (Exception e) {
		}

	}

	/**
	 * 直接更新，若存在则更新记录，否则插入一条新纪录
	 * @param info  对象数据
	 */
	public static void replace(TopicCountEntity info) {
		try {
			
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			StringBuffer sqlBuffer = new StringBuffer();
			// SQLite REPLACE overwrites a row only when a uniqueness constraint on the inserted
			// columns conflicts; without one it adds another row.
			sqlBuffer.append("REPLACE INTO ").append("data_status").append(" (").append("dataId")
			.append(",").append("dataStatus").append(")").append(" values(")
			.append("?")
			.append(",")
			.append("?")
			.append(")");
			db.execSQL(sqlBuffer.toString(), new Object[]{info.id + PPUserAccessManager.getUser().getName(),
					String.valueOf(info.dbCount)});
			
		} catch (Exception e) {
			logException(e);
		}
	}

	/**
	 * 根据主键查询数据
	 */
	public static TopicCountEntity queryById(String id) {
		TopicCountEntity info = null;
		Cursor cursor = null;
		try {
			
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			cursor = db.rawQuery("Select * from data_status where dataId = ?", new String[]{String.valueOf(id)});
			// Only the first matching row is read, even if the key occurs more than once.
			if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
				info = new TopicCountEntity();
				// The returned id is the stored combined key, not the bare topic id, and newCount
				// stays null.
				info.id = cursor.getString(cursor.getColumnIndex("dataId"));
				info.dbCount = cursor.getString(cursor.getColumnIndex("dataStatus"));
			} else {
				info = null;
			}

			return info;
		} catch (Exception e) {
			logException(e);
		} finally {
			// The cursor is closed before the value from the try block is handed back, since
			// finally runs first.
			closeCursor(cursor);
		}
		// Reached only after an exception, returning info as it stood at that point: null if the
		// failure came before the row was read.
		return info;
	}

	public static void logException(Exception e) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		e.printStackTrace(new PrintStream(buf));
		try {
			buf.close();
		} catch (IOException e2) {
			logException(e2);
		}
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

}
