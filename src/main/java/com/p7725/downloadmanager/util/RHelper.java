/*
 * Looks up resource ids by name with Resources.getIdentifier in the context's own package;
 * getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.p7725.downloadmanager.util;

import android.content.Context;

/**
 * Resource ids by name, in the app's package.
 */
public class RHelper {

	public static int getLayoutResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getIdResIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
