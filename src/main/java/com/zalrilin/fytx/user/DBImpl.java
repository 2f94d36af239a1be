/*
 * Keeps the recorded roles in a SQLite table in the app's private database, one row per server id
 * and role id. Each call opens the database, creating the table if needed, and closes it before
 * returning, so no connection is held between calls. upDateUserInfo writes a role and getUserInfos
 * reads every row back, with no ordering, for SelectRolesActivity.
 */
package com.zalrilin.fytx.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded roles, one row for each server and role id.
 */
public class DBImpl implements DBInterface {
	private static final String TABLE = "user_info";

	private SQLiteDatabase open(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase("zalrilin_user.db", Context.MODE_PRIVATE, null);
		// The composite primary key refuses a second row with the same serverId and userId, which
		// is why writes try an update first.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (openId TEXT, userType TEXT, serverId TEXT,"
				+ " userName TEXT, userId TEXT, level TEXT, loginType TEXT, custom TEXT,"
				+ " PRIMARY KEY (serverId, userId))");
		return db;
	}

	@Override
	public void upDateUserInfo(Context context, UserInfo userInfo) {
		ContentValues values = new ContentValues();
		values.put("openId", userInfo.openId);
		values.put("userType", userInfo.userType);
		values.put("serverId", userInfo.serverId);
		values.put("userName", userInfo.userName);
		values.put("userId", userInfo.userId);
		values.put("level", userInfo.level);
		values.put("loginType", userInfo.loginType);
		values.put("custom", userInfo.custom);
		SQLiteDatabase db = open(context);
		String[] role = { userInfo.serverId, userInfo.userId };
		// update returns the number of rows changed; 0 means no row exists for this role, so it is
		// inserted. Example: serverId "3" and userId "1024" recorded twice leave one row holding
		// the second call's values.
		if (db.update(TABLE, values, "serverId = ? AND userId = ?", role) == 0) {
			db.insert(TABLE, null, values);
		}
		db.close();
	}

	@Override
	public List<UserInfo> getUserInfos(Context context) {
		List<UserInfo> list = new ArrayList<UserInfo>();
		SQLiteDatabase db = open(context);
		// All columns and no filter; each column is then found by name, so the column order of the
		// table does not matter here.
		Cursor c = db.query(TABLE, null, null, null, null, null, null);
		while (c.moveToNext()) {
			UserInfo userInfo = new UserInfo();
			userInfo.setOpenId(c.getString(c.getColumnIndex("openId")));
			userInfo.setUserType(c.getString(c.getColumnIndex("userType")));
			userInfo.setServerId(c.getString(c.getColumnIndex("serverId")));
			userInfo.setUserName(c.getString(c.getColumnIndex("userName")));
			userInfo.setUserId(c.getString(c.getColumnIndex("userId")));
			userInfo.setLevel(c.getString(c.getColumnIndex("level")));
			userInfo.setLoginType(c.getString(c.getColumnIndex("loginType")));
			userInfo.setCustom(c.getString(c.getColumnIndex("custom")));
			list.add(userInfo);
		}
		c.close();
		db.close();
		return list;
	}
}
