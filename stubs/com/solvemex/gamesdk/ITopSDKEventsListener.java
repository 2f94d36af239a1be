package com.solvemex.gamesdk;

import android.content.Intent;

/** Stand-in for the channel SDK, a sign-in and payment service that is not here. */
public interface ITopSDKEventsListener {
	void onEventDispatch(int requestCode, Intent data);
}
