/*
 * A role as kept in DBImpl's table: all eight fields are strings, package-private so DBImpl reads
 * them directly when writing, while reading back goes through the setters. Only some fields have
 * getters; serverId and userId, the row key, have none.
 */
package com.zalrilin.fytx.user;

/**
 * One role that a player entered the game with.
 */
public class UserInfo {
	String openId;
	String userType;
	String serverId;
	String userName;
	String userId;
	String level;
	String loginType;
	String custom;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}
}
