package com.solvemex.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Stand-in for the channel SDK's exit view; the SDK is not here. OK calls the listener. */
public class ExitActivity {

	public static void exit(Activity activity, final IExitEventsListener listener) {
		new AlertDialog.Builder(activity).setMessage("確定退出遊戲？")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onExitEventDispatch();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
