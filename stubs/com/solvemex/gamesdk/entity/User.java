/*
 * Holds a signed-in account's fields, all fixed by the constructor and read back unchanged through
 * the getters.
 */
package com.solvemex.gamesdk.entity;

import android.content.Context;

import java.io.Serializable;

/** Stand-in for the channel SDK's signed-in account; the SDK is not here. */
public class User implements Serializable {
	private final String userid;
	private final String openuid;
	private final String sign;
	private final String nickname;
	private final String sex;
	private final String logintime;
	private final String channel;
	private final String roleid;
	private final boolean quickBind;

	public User(String userid, String openuid, String sign, String nickname, String sex, String logintime,
			String channel, String roleid, boolean quickBind) {
		this.userid = userid;
		this.openuid = openuid;
		this.sign = sign;
		this.nickname = nickname;
		this.sex = sex;
		this.logintime = logintime;
		this.channel = channel;
		this.roleid = roleid;
		this.quickBind = quickBind;
	}

	public String getUserid() {
		return userid;
	}

	public String getOpenuid() {
		return openuid;
	}

	public String getSign() {
		return sign;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getLogintime() {
		return logintime;
	}

	public String getChannel() {
		return channel;
	}

	public String getRoleid() {
		return roleid;
	}

	/** Whether the account was made by a quick login and is not yet bound. */
	public boolean getIsQuickBindStatus(Context context) {
		return quickBind;
	}
}
