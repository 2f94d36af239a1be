package com.zalrilin.fytx.user;

import android.content.Context;

import java.util.List;

public interface DBInterface {
	/** Keeps one row for each role: a role recorded again updates its row. */
	void upDateUserInfo(Context context, UserInfo userInfo);

	List<UserInfo> getUserInfos(Context context);
}
