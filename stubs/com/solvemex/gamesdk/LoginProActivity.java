package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Intent;

import com.solvemex.gamesdk.entity.User;

/**
 * Stand-in for the channel SDK's login, a sign-in service that is not here. It signs in no one by
 * itself: it answers at once with the account that a run or a test has put in {@link #account}.
 */
public class LoginProActivity {
	public static User account;

	public static void login(int requestCode, ITopSDKEventsListener listener, Activity activity) {
		Intent data = new Intent();
		data.putExtra("user", account);
		listener.onEventDispatch(requestCode, data);
	}
}
