/*
 * Shows a short toast of the given text; nothing is queued or kept.
 */
package com.p7725.downloadmanager.util;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

	public static void makeText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
