/*
 * Stores what the game reports of its server in the shared push preferences, each setter
 * committing at once so a push read later sees it; getters give a default when nothing was stored.
 * ServiceCommon.nextSevenDayPush reads the season from here.
 */
package com.zalrilin.util;

import com.zalrilin.push.PreferenceManager;

/**
 * What the game sends of its server, kept in the push preferences under the names that the
 * pushes read.
 */
public class GameInfoHelpTool {

	public static void setCurrentServerTime(int time) {
		// The int is widened and kept as a long, so it must be read back with getLong.
		PreferenceManager.getInstance().edit().putLong("PUSH_NOW", time).commit();
	}

	public static void setGameSeason(int season) {
		PreferenceManager.getInstance().edit().putInt("gameSeason", season).commit();
	}

	public static int getGameSeason() {
		return PreferenceManager.getInstance().getInt("gameSeason", 0);
	}

	public static void setServerName(String serverName) {
		PreferenceManager.getInstance().edit().putString("serverName", serverName).commit();
	}

	public static String getServerName() {
		return PreferenceManager.getInstance().getString("serverName", "");
	}

	public static void setEnterSuccessStateCode(int code) {
		PreferenceManager.getInstance().edit().putInt("enterSuccessStateCode", code).commit();
	}

	public static int getEnterSuccessStateCode() {
		// -1 means no code has been stored yet.
		return PreferenceManager.getInstance().getInt("enterSuccessStateCode", -1);
	}

	public static void setLoginSettingUrl(String url) {
		PreferenceManager.getInstance().edit().putString("loginsettingurl", url).commit();
	}
}
