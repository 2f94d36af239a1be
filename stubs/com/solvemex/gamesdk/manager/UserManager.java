package com.solvemex.gamesdk.manager;

import android.content.Context;

/**
 * Stand-in for the channel SDK's user manager; the SDK is not here. It keeps what the game gives
 * it.
 */
public class UserManager {
	public static String serverId;
	public static String noticeUrl;
	public static String roleId;
	public static String roleName;

	public static void setServer(Context context, String serverId, String noticeUrl) {
		UserManager.serverId = serverId;
		UserManager.noticeUrl = noticeUrl;
	}

	public static void setRole(Context context, String roleId, String roleName) {
		UserManager.roleId = roleId;
		UserManager.roleName = roleName;
	}
}
