package com.solvemex.gamesdk.util;

import android.content.Context;

/**
 * Resource ids by name, in the app's package.
 */
public class RHelper {

	public static int getStringResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
