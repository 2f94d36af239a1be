/*
 * Checks Tracker's install reporting against Harness's local server: at most one report a day, the
 * retention limit, and that failed or incomplete calls store nothing. Each test resets
 * Tracker.context and Tracker.reported, and waits on both the server and the main looper, because
 * the saving is done by TrackHandler on the main thread.
 */
package com.mobvista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zalrilin.fytx.Harness;
import com.zalrilin.push.MessageDigestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
	private static final long DAY = 86400000L;
	private Context app;
	private SharedPreferences prefs;

	@Before
	public void start() {
		app = Harness.app();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		Tracker.context = app;
		Tracker.reported = false;
	}

	/**
	 * Polls for up to ten seconds, 500 rounds of 20 ms, running the main looper's tasks each round
	 * so TrackHandler's message gets handled.
	 */
	private static void awaitReported() throws InterruptedException {
		for (int i = 0; i < 500 && !Tracker.reported; i++) {
			Thread.sleep(20);
			Harness.idle();
		}
	}

	@Test
	public void conversionIsReportedOnceADay() throws Exception {
		try (Harness.Server server = new Harness.Server(200, "{\"retention\":5}")) {
			long now = System.currentTimeMillis() / 1000;
			Tracker.conversionTrack(app, "123");
			server.await(1);
			awaitReported();
			// Each recorded entry starts with the method and a space, here "GET "; dropping those
			// four characters leaves path and query, given a host only so Uri can parse them.
			Uri sent = Uri.parse("http://link.mobvista.com" + server.requests.get(0).substring(4));
			assertEquals("/install", sent.getPath());
			assertEquals("123", sent.getQueryParameter("mobvista_campuuid"));
			String time = sent.getQueryParameter("time");
			// The sent time is in seconds and may differ from the test's own clock by up to 5.
			assertEquals(now, Long.parseLong(time), 5);
			// The sign is the MD5 of the campaign id, an underscore and the sent time, e.g. of
			// "123_" followed by that time.
			assertEquals(MessageDigestUtil.getMD5("123_" + time), sent.getQueryParameter("sign"));
			assertEquals("", sent.getQueryParameter("mobvista_devid"));
			assertEquals("{\"retention\":5}", prefs.getString("install_info", null));
			assertEquals(Tracker.getCurrentDate(), prefs.getString("date", null));
			assertEquals(5, prefs.getInt("retent", 0));

			// Today's date is already saved, so this call must send nothing; the one-second sleep
			// gives any request started anyway time to arrive.
			Tracker.conversionTrack(app, "123");
			Thread.sleep(1000);
			assertEquals(1, server.count());
		}
	}

	@Test
	public void trackingKeepsToTheSavedRetentionDaysAndOnceADay() throws Exception {
		Tracker.retentionDays = 2;
		assertTrue(Tracker.shouldTrack(app));
		prefs.edit().putString("date", Tracker.getCurrentDate()).commit();
		assertFalse(Tracker.shouldTrack(app));
		long now = System.currentTimeMillis();
		// Clearing the date and placing the first launch two days and one minute back still allows
		// tracking with a retention of 2.
		prefs.edit().putString("date", "").putLong("firstime", now - 2 * DAY - 60000).commit();
		assertTrue(Tracker.shouldTrack(app));

		// Three days back is past a retention of 2, so nothing is sent until the saved retention
		// is raised to 5.
		prefs.edit().putLong("firstime", now - 3 * DAY).commit();
		try (Harness.Server server = new Harness.Server(200, "{}")) {
			Tracker.conversionTrack(app, "123");
			Thread.sleep(500);
			assertEquals(0, server.count());
			prefs.edit().putInt("retent", 5).commit();
			Tracker.conversionTrack(app, "123");
			server.await(1);
			assertEquals(1, server.count());
		}
	}

	@Test
	public void missingArgumentsAndFailedAnswersSaveNothing() throws Exception {
		try (Harness.Server server = new Harness.Server(500, "{\"retention\":5}")) {
			// A null context or a null campaign id sends nothing; only the third call reaches the
			// server, and its 500 answer must leave install info, date and reported unset.
			Tracker.conversionTrack(null, "123");
			Tracker.conversionTrack(app, null);
			Tracker.conversionTrack(app, "123");
			server.await(1);
			Thread.sleep(500);
			Harness.idle();
			assertEquals(1, server.count());
			assertNull(prefs.getString("install_info", null));
			assertNull(prefs.getString("date", null));
			assertFalse(Tracker.reported);
		}
	}
}
