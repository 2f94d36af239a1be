package com.zalrilin.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.application.BApplication;

/**
 * The app's push preferences: what the game sends and the pushes read.
 */
public class PreferenceManager {
	private static final String NAME = "push";

	public static SharedPreferences getInstance(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getInstance() {
		return getInstance(BApplication.getContext());
	}
}
