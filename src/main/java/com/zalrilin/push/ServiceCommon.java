package com.zalrilin.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalrilin.application.BApplication;
import com.zalrilin.util.GameInfoHelpTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sets the local pushes: one-shot alarms whose broadcast reaches ServiceReceiver with the push's
 * action.
 */
public class ServiceCommon extends Common {
	/** The hour of the day at which the season notices come, in GMT+8. */
	private static final String SEASON_PUSH_TIME = " 20:00:00";

	public static void NextDayPush(Context context) {
		startAlarm(context, AlarmManager.INTERVAL_DAY, 11);
	}

	public static void twoDaysOfflinePush() {
		startAlarm(BApplication.getContext(), 2 * AlarmManager.INTERVAL_DAY, 12);
	}

	public static void fourDaysOfflinePush() {
		startAlarm(BApplication.getContext(), 4 * AlarmManager.INTERVAL_DAY, 13);
	}

	/**
	 * Actions "14" to "20", one for each of the next seven days, each with the season that day
	 * will have stored under "season" plus the action.
	 */
	public static void nextSevenDayPush() throws ParseException {
		Context context = BApplication.getContext();
		SimpleDateFormat day = getSimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SharedPreferences.Editor ed = PreferenceManager.getInstance(context).edit();
		for (int i = 1; i <= 7; i++) {
			int action = 13 + i;
			ed.putInt("season" + action, (GameInfoHelpTool.getGameSeason() + i) % 4);
			Date at = time.parse(day.format(new Date(Now() + i * AlarmManager.INTERVAL_DAY)) + SEASON_PUSH_TIME);
			setAlarm(context, action, at.getTime());
		}
		ed.commit();
	}

	public static void startAlarm(Context context, long delayMs, int type) {
		setAlarm(context, type, Now() + delayMs);
	}

	private static void setAlarm(Context context, int type, long triggerAtMillis) {
		Intent intent = new Intent(context, ServiceReceiver.class);
		intent.setAction(String.valueOf(type));
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
	}

	public static String getServiceInfo(Context context, String key, String defValue) {
		return PreferenceManager.getInstance(context).getString(key, defValue);
	}

	public static void WriterServiceInfo(Context context, String key, String value) {
		PreferenceManager.getInstance(context).edit().putString(key, value).commit();
	}
}
