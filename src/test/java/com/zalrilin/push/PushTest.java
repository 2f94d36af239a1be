/*
 * Drives local notifications through AlarmHelper and ServiceReceiver under Robolectric. Game calls
 * schedule alarms in the shadow AlarmManager. Firing an alarm's PendingIntent, or broadcasting a
 * numbered action to ServiceReceiver, posts a notification, which shown reads back and clears.
 * Values the test writes through PreferenceManager decide which pushes exist and what they say: on
 * exit the offline actions 12 and 13 are always scheduled, and 14 to 20 only once a server name is
 * stored. setPushData is shown filling those preferences from the game's values.
 */
package com.zalrilin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelmebex.sanguo15.R;
import com.zalrilin.fytx.AlarmHelper;
import com.zalrilin.fytx.Harness;
import com.zalrilin.fytx.UnionCommon;
import com.zalrilin.fytx.WelcomeView;
import com.zalrilin.util.AndroidHelpTool;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * 86,400,000 ms, used both as the daily repeat interval and as the offset between the season
	 * notices' days.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private static final List<String> OFFLINE = Arrays.asList("12", "13");
	/**
	 * The actions scheduled on exit once a server name is stored: the two offline ones plus the
	 * seven season notices 14 to 20.
	 */
	private static final List<String> ALL = Arrays.asList("12", "13", "14", "15", "16", "17", "18", "19", "20");
	private Context app;
	private SharedPreferences prefs;

	@Before
	public void start() {
		Harness.start();
		app = Harness.app();
		// The preferences that the code under test reads, so edits made here steer which pushes it
		// posts.
		prefs = PreferenceManager.getInstance(app);
	}

	private ShadowNotificationManager notifications() {
		return shadowOf(manager());
	}

	private NotificationManager manager() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The title and text of the notification on show, or null. */
	private String shown() {
		// Gives null when nothing was posted; otherwise it reads only the first notification and
		// then cancels all of them, so each call sees just what was posted since the previous one.
		if (notifications().size() == 0) {
			return null;
		}
		Notification n = notifications().getAllNotifications().get(0);
		manager().cancelAll();
		return n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT);
	}

	private void fire(ScheduledAlarm alarm) throws Exception {
		// Sends the PendingIntent the way AlarmManager would at trigger time; idling afterwards
		// lets the broadcast reach the receiver.
		alarm.operation.send();
		Harness.idle();
	}

	private void receive(String action) {
		app.sendBroadcast(new Intent(app, ServiceReceiver.class).setAction(action));
		Harness.idle();
	}

	@Test
	public void gameAlarmsPostTheirNotificationAndCancel() throws Exception {
		// The time is given in milliseconds as a string and becomes the trigger time unchanged.
		// getNextScheduledAlarm also removes the alarm from the shadow's list.
		AlarmHelper.sendNotify("體力", "體力已滿", "1900000000000", 7);
		ScheduledAlarm alarm = Harness.alarms().getNextScheduledAlarm();
		assertEquals(1900000000000L, alarm.triggerAtTime);
		fire(alarm);
		assertEquals("體力|體力已滿", shown());

		// The interval string is in milliseconds: 3600000 is one hour.
		AlarmHelper.sendRepeatNotify("午餐", "領取體力", "1900000000000", "3600000", 8);
		alarm = Harness.alarms().getNextScheduledAlarm();
		assertEquals(3600000L, alarm.interval);
		fire(alarm);
		assertEquals("午餐|領取體力", shown());

		// The daily call takes seconds: 1900000000 becomes 1900000000000 ms. peek leaves this
		// alarm listed, so cancelNotify(9) has something to remove and the list ends up empty.
		AlarmHelper.sendNotifyDaily("晚餐", "領取體力", "1900000000", 9);
		alarm = Harness.alarms().peekNextScheduledAlarm();
		assertEquals(1900000000000L, alarm.triggerAtTime);
		assertEquals(DAY, alarm.interval);

		AlarmHelper.cancelNotify(9);
		Harness.idle();
		assertTrue(Harness.alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void receiverPostsTheLocalPushes() {
		String server = "龍城";
		UnionCommon.GameName = "風雲天下OL";
		// Action 11 posts the lottery notice with the push_tip title and the mmface icon, and
		// tapping it opens WelcomeView.
		receive("11");
		Notification lottery = notifications().getAllNotifications().get(0);
		assertEquals(R.drawable.mmface, lottery.getSmallIcon().getResId());
		assertEquals(WelcomeView.class.getName(), shadowOf(lottery.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(app.getString(R.string.push_tip) + "|" + app.getString(R.string.push_lottry), shown());
		receive("12");
		// Action 12 fills push_getReward with 2 and action 13 with 4, each under the game name as
		// title.
		assertEquals("風雲天下OL|" + String.format(app.getString(R.string.push_getReward), 2), shown());
		receive("13");
		assertEquals("風雲天下OL|" + String.format(app.getString(R.string.push_getReward), 4), shown());

		// With these stored seasons, actions 14, 15 and 16 give the king, mine and qunyinghui
		// texts filled with the server name. Action 17, whose stored season is 2, and action 18,
		// which has none stored, post nothing.
		prefs.edit().putString("serverName", server).putInt("season14", 0).putInt("season15", 1)
				.putInt("season16", 3).putInt("season17", 2).commit();
		receive("14");
		assertEquals("風雲天下OL|" + String.format(app.getString(R.string.push_king3), server), shown());
		receive("15");
		assertEquals("風雲天下OL|" + String.format(app.getString(R.string.push_mine4), server), shown());
		receive("16");
		assertEquals("風雲天下OL|" + String.format(app.getString(R.string.push_qunyinghui5), server), shown());
		receive("17");
		receive("18");
		assertEquals(null, shown());
		// Action 30 posts the msg extra with no title, hence "null|".
		app.sendBroadcast(new Intent(app, ServiceReceiver.class).setAction("30").putExtra("msg", "維護"));
		Harness.idle();
		assertEquals("null|維護", shown());

		Gson gson = new Gson();
		// A PushInfo whose versions hold only 99 posts nothing, while one whose versions hold 99
		// and 1 is posted. With a url, tapping it opens that address through ACTION_VIEW.
		new ServiceReceiver().setNotiType(app, gson.fromJson("{title:'a',message:'b',versions:[99]}", PushInfo.class));
		assertEquals(null, shown());
		new ServiceReceiver().setNotiType(app, gson.fromJson("{title:'a',message:'b',versions:[99,1],url:'http://news.example/'}", PushInfo.class));
		Intent open = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW + " http://news.example/", open.getAction() + " " + open.getDataString());
		assertEquals("a|b", shown());
	}

	@Test
	public void nextDayPushComesADayLater() {
		long now = System.currentTimeMillis();
		AlarmHelper.nextDayPsh();
		ScheduledAlarm alarm = Harness.alarms().getNextScheduledAlarm();
		assertEquals("11", shadowOf(alarm.operation).getSavedIntent().getAction());
		// now is taken before the call, and 5000 ms of tolerance covers the time the call takes.
		assertEquals(now + DAY, alarm.triggerAtTime, 5000);
	}

	@Test
	public void gameExitSchedulesTheOfflinePushesThenEnds() throws Exception {
		// A one-element array so the lambda can keep the dialog it opens.
		final AlertDialog[] dialog = new AlertDialog[1];
		Runnable confirm = () -> {
			AndroidHelpTool.gameExit();
			dialog[0] = ShadowAlertDialog.getLatestAlertDialog();
			dialog[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Harness.idle();
		};
		// No server name is stored yet, so exiting schedules only the offline actions 12 and 13.
		assertTrue(Harness.exits(confirm));
		assertEquals(new TreeSet<String>(OFFLINE), Harness.alarmActions());

		Harness.clearAlarms();
		prefs.edit().putString("serverName", "龍城").putInt("gameSeason", 2).commit();
		long now = System.currentTimeMillis();
		assertTrue(Harness.exits(confirm));
		assertEquals(new TreeSet<String>(ALL), Harness.alarmActions());
		// the seven days' season notices, each on its day at 20:00 in GMT+8, with that day's season
		SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		at.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// Action 14 lands on the next day and 20 on the seventh, each at 20:00 GMT+8. Its stored
		// season is (2 + days) % 4; for example action 15 is two days out with season (2 + 2) % 4
		// = 0.
		for (ScheduledAlarm alarm : Harness.alarms().getScheduledAlarms()) {
			int action = Integer.parseInt(shadowOf(alarm.operation).getSavedIntent().getAction());
			if (action >= 14) {
				int days = action - 13;
				assertEquals(day.format(now + days * DAY) + " 20:00", at.format(alarm.triggerAtTime));
				assertEquals((2 + days) % 4, prefs.getInt("season" + action, -1));
			}
		}

		Harness.clearAlarms();
		AndroidHelpTool.gameExit();
		// In this test, pressing the positive button on gameExit's dialog leaves no alarms
		// scheduled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Harness.idle();
		assertTrue(Harness.alarmActions().isEmpty());
	}

	@Test
	public void exitGamePushesOnlyOnceTheGameWasEntered() {
		UnionCommon.ShowExitView = false;
		// With no exit dialog and no enterSuccessStateCode stored, exiting schedules nothing.
		AlarmHelper.exitGame();
		assertTrue(Harness.alarmActions().isEmpty());

		// A stored enterSuccessStateCode of 0 together with a server name is enough for exitGame
		// to schedule all nine actions.
		prefs.edit().putInt("enterSuccessStateCode", 0).putString("serverName", "龍城").commit();
		AlarmHelper.exitGame();
		assertEquals(new TreeSet<String>(ALL), Harness.alarmActions());

		Harness.clearAlarms();
		UnionCommon.ShowExitView = true;
		AlarmHelper.exitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With ShowExitView on, exitGame first asks, showing EXIT_CONFIRM_FORMAT filled with the
		// game name. The negative button schedules nothing here, and the positive one schedules
		// all nine.
		assertEquals(String.format(UnionCommon.EXIT_CONFIRM_FORMAT, UnionCommon.GameName), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Harness.idle();
		assertTrue(Harness.alarmActions().isEmpty());

		AlarmHelper.exitGame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Harness.idle();
		assertEquals(new TreeSet<String>(ALL), Harness.alarmActions());
		// The flag is static, so it is put back for the tests that follow.
		UnionCommon.ShowExitView = false;
	}

	@Test
	public void pushDataIsStoredAndGivesThePushAddress() {
		// With push_node_2 off in the engine settings, the test expects PUSH_KINGCOMPETITION false
		// while SOUND_PUSH is true.
		Cocos2dxHelper.setBoolForKey("push_node_2", false);
		AlarmHelper.setPushData("1700000000", "2", "龍城", "http://login.example/server/list", "0");
		assertEquals(1700000000L, prefs.getLong("PUSH_NOW", 0));
		assertEquals(2, Common.getGameSeason());
		assertEquals("龍城", prefs.getString("serverName", null));
		assertTrue(Common.isEnterGameSuccess());
		assertTrue(prefs.getBoolean("SOUND_PUSH", false));
		assertFalse(prefs.getBoolean("PUSH_KINGCOMPETITION", true));
		// The notice address is the server list address with its "server/list" tail replaced by
		// "notice/push/list".
		assertEquals("http://login.example/notice/push/list", Common.getNoticePushUrl());

		// A second call updates enterSuccessStateCode but leaves the stored server name and season
		// as the first call set them.
		AlarmHelper.setPushData("1", "3", "虎牢", "http://other.example/server/", "5");
		assertEquals(5, prefs.getInt("enterSuccessStateCode", -1));
		assertEquals("龍城", prefs.getString("serverName", null));
		assertEquals(2, Common.getGameSeason());

		AlarmHelper.savePushPreference(5, false);
		assertFalse(prefs.getBoolean("PUSH_ARENA", true));
		// An address without "server/" in it gives an empty notice address.
		AlarmHelper.setServerlUrl("http://login.example/list");
		assertEquals("", Common.getNoticePushUrl());
	}
}
