package com.solvemex.gamesdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the channel SDK's payment, a billing service that is not here: it logs the order
 * and charges nothing, so every order stays unpaid.
 */
public class DepositsActivity {

	public static void pay(Activity activity, String order, String extra) {
		Log.i("DepositsActivity", "unpaid order=" + order + " extra=" + extra);
	}
}
