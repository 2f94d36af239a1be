/*
 * Keeps static state for a channel-specific role switcher. init stores the Activity and login
 * type, builds the channel's JSON config URL and starts an asynchronous fetch whose openZalrilin
 * field decides whether the switch-user page may open. showChangeUser and isShowChangeUser read
 * that flag, which stays false until the response arrives, and also if the first request or parse
 * fails. record copies a user's fields into a UserInfo and saves it through the DBInterface, using
 * the Activity stored by init.
 */
package com.zalrilin.fytx.user;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnerSdkHelper {
	private static String TAG = "ownersdk";
	private static Boolean isShowChangeUser = false;
	private static Boolean ShowOper = false;
	private static String checkIsShowChangeUserUrl = "";
	public static Activity context;
	public static String login_type = "";
	private static DBInterface db = new DBImpl();

	public static void init(Activity activity, String channel, String login_types) {
		context = activity;
		checkIsShowChangeUserUrl = "http://config.gamesite.example/static/channel/"+channel+".json";
		login_type = login_types;
		checkChangeUserStatus();
	}

	/**
	 * 请求服务器 确定是否隐藏切换用户
	 */
	public static void checkChangeUserStatus() {
		// 请求服务器 确定是否隐藏切换用户
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(checkIsShowChangeUserUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("owner", checkIsShowChangeUserUrl + " >>>> "+ content);

				try {
					JSONObject js = new JSONObject(content);
					// getInt throws JSONException when openZalrilin is missing or not a number;
					// the catch then leaves the flag at its previous value.
					int openZalrilin = js.getInt("openZalrilin");
					if (openZalrilin == 1) {
						isShowChangeUser = true;
					} else {
						isShowChangeUser = false;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// On failure the flag is not touched, so the switch page stays in whatever state
				// it had.
				Log.e("owner--->失败", "" + content);
			}
		});
	}

	/**
	 * 打开角色选择页
	 */
	public static void showChangeUser() {
		if (isShowChangeUser) {
			// Needs init to have run first, since context is null until then.
			Intent intent = new Intent(context, SelectRolesActivity.class);
			context.startActivity(intent);
		}
	}

	
	/**
	 * 获取是否显切换按钮
	 * @return
	 */
	public static boolean isShowChangeUser() {
		return isShowChangeUser;
	}

	/**
	 * 获取客服电话是否显示
	 * @return
	 */
	public static boolean isShowOper() {
		return ShowOper;
	}
	
	/**
	 * 记录用户数据
	 *存入数据库
	 *openId 该用户的id
		userType 用户类型
		serverId 服务器id
		userName 用户名
		custom 角色名
		userId 角色id
		level 等级
		loginType 渠道来源
	 */
	public static void record(String openId, String userType, String serverId, String userName, String userId,
			String level, String loginType, String custom ) {
		UserInfo userInfo = new UserInfo();
		userInfo.setOpenId(openId);
		userInfo.setUserType(userType);
		userInfo.setServerId(serverId);
		userInfo.setUserName(userName);
		userInfo.setUserId(userId);
		userInfo.setLevel(level);
		userInfo.setLoginType(loginType);
		userInfo.setCustom(custom);
		// Passes the Activity stored by init, so record also depends on init having been called.
		db.upDateUserInfo(context,userInfo );
	}
}
