/*
 * Checks the AndroidHelpTool and Common helpers for the device, network, clipboard and browser
 * against Robolectric shadows, using the activity from Harness.start. The static
 * UnionCommon.isMacAndImei decides whether identifiers are read. While it is false, the helpers
 * return fixed placeholders and an MD5 built from them. Once it is true and the phone-state
 * permission is granted, they read the shadow TelephonyManager and WifiManager.
 */
package com.zalrilin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zalrilin.fytx.Harness;
import com.zalrilin.fytx.UnionCommon;
import com.zalrilin.push.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private Activity activity;

	@Before
	public void start() {
		activity = Harness.start();
	}

	@After
	public void hideIdentifiers() {
		// JUnit runs this even when a test fails, so the static flag never leaks into the next
		// test.
		UnionCommon.isMacAndImei = false;
	}

	@Test
	public void deviceHelpersReadTheDeviceAndHideItsIdentifiersUnlessAllowed() {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		String screen = dm.widthPixels + "|" + dm.heightPixels;
		assertEquals(dm.widthPixels, AndroidHelpTool.getDevPixelsW(), 0);
		assertEquals(dm.heightPixels, AndroidHelpTool.getDevPixelsH(), 0);
		// getPixels gives width, height and dpi, then width and height again.
		assertArrayEquals(new int[] { dm.widthPixels, dm.heightPixels, dm.densityDpi, dm.widthPixels, dm.heightPixels },
				Common.getPixels());
		assertEquals(Build.VERSION.RELEASE, AndroidHelpTool.getDevSystemVersion());
		assertEquals(Build.MODEL, AndroidHelpTool.getDevSystemModel());

		// With the flag off, the identity is " null " and the IMSI is "0".
		assertEquals(" null ", AndroidHelpTool.getDevIdentity());
		assertEquals("0", Common.getImsi(activity));
		// MD5 of "null  null "
		assertEquals("67c5a12f3b3b8f0e503257c8bd1a21b4", Common.getImei(activity));
		// MBInfo joins the uppercased manufacturer, model, release and "width|height" after
		// "DEC:", then the VER, IMEI and IMSI parts separated by commas.
		assertEquals("DEC:" + Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL + " | " + Build.VERSION.RELEASE + "|"
				+ screen + ",VER:null|null,IMEI:67c5a12f3b3b8f0e503257c8bd1a21b4,IMSI:0", Common.MBInfo(activity));

		UnionCommon.isMacAndImei = true;
		// The device-id and subscriber-id reads on TelephonyManager need this permission.
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("466920000000001");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("aa:bb:cc:dd:ee:ff", AndroidHelpTool.getDevIdentity());
		assertEquals("466920000000001", Common.getImsi(activity));
		// MD5 of "860000000000001 aa:bb:cc:dd:ee:ff"
		assertEquals("72c2a9e8ddad4c651f91a306be71ae21", Common.getImei(activity));
		// Inside MBInfo the MAC loses its colons, so "aa:bb:cc:dd:ee:ff" appears as
		// "aabbccddeeff", after the device id.
		assertTrue(Common.MBInfo(activity).contains(",VER:860000000000001|aabbccddeeff,"));
	}

	@Test
	public void networkHelpersTellTheConnection() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager network = shadowOf(connectivity);
		// Arguments are the detailed state, the network type, subtype 0, available, and the state.
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(AndroidHelpTool.isNetworkConnected());
		assertTrue(AndroidHelpTool.isWifi());
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(AndroidHelpTool.isWifi());
		NetworkInfo first = connectivity.getAllNetworkInfo()[0];
		// The expected name joins the type name of the first listed network with the mobile
		// network's extra info, using "_".
		assertEquals(first.getTypeName() + "_" + connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getExtraInfo(),
				AndroidHelpTool.getNetWorkTypeName());

		// With both the active network and the list cleared, the helpers report no connection, no
		// Wi-Fi, and the text "null".
		network.setActiveNetworkInfo(null);
		network.clearAllNetworks();
		assertFalse(AndroidHelpTool.isNetworkConnected());
		assertFalse(AndroidHelpTool.isWifi());
		assertEquals("null", AndroidHelpTool.getNetWorkTypeName());
	}

	@Test
	public void pasteCopiesAndOpenBrowerViewsTheAddress() {
		AndroidHelpTool.paste("邀請碼 8888");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀請碼 8888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// openBrower starts an ACTION_VIEW intent for the address from the activity.
		AndroidHelpTool.openBrower("http://www.example.com/");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/", view.getDataString());
	}
}
