package com.solvemex.gamesdk;

/** Stand-in for the channel SDK, a sign-in and payment service that is not here. */
public interface IExitEventsListener {
	void onExitEventDispatch();
}
