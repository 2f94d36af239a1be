package com.solvemex.gamesdk;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the channel SDK, a sign-in service that is not here: the binding view is a dialog. */
public class P7725SDK {

	public static void showBindingView(Context context, String text) {
		new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}
}
