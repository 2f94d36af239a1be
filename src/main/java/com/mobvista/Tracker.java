/*
 * Keeps conversion-tracking state in the default SharedPreferences and builds the signed query
 * string sent for a conversion. conversionTrack stores the application context in a static field
 * that every preference helper reads, so it must run before any of them; it then starts a thread
 * with a TrackRunnable. The stored keys hold the first-run time, the last tracked day as a GMT+8
 * date string, a retention count and raw install info. shouldTrack compares the first-run time and
 * saved day with the clock, while buildTrackUrl collects device details and an MD5 signature.
 */
package com.mobvista;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Tracker {
    private static String logTag = "com.mobista.Tracker";
    public static final int INSTALL_SUCCESS = 1;
    static String firstTimeKey = "firstime";
    static String dateKey = "date";
    static String retentKey = "retent";
    static boolean reported = false;
    /**
     * Day limit checked by shouldTrack; it is separate from the retention value that getRetention
     * reads from preferences.
     */
    static int retentionDays = 0;
    static Context context;
    static Handler handler = new TrackHandler();
    private static String getStringPref(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString(key, defValue);
    }

    static void saveFirstTimeIfUnset() {
        // Writes the current epoch milliseconds only when no positive value is stored, so the
        // first call wins and later calls change nothing.
        if(getFirstTime() <= 0L) {
            long now = System.currentTimeMillis();
            setPref(firstTimeKey, Long.valueOf(now));
        }
    }

    static void setRetention(int retention) {
        setPref(retentKey, Integer.valueOf(retention));
    }

    static void saveCurrentDate(Context context) {
        String savedDate = getStringPref(dateKey, null);
        String today = getCurrentDate();
        // Skips the write when the stored string already matches today's, for example on a second
        // run the same day.
        if(!today.equals(savedDate)) {
            setPref(dateKey, today);
        }
    }

    static void saveInstallInfo(String installInfo) {
        setPref("install_info", installInfo);
    }

    /**
     * Values other than String, Long or Integer put nothing, yet commit still runs; commit writes
     * synchronously on the calling thread.
     */
    private static void setPref(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if(value instanceof String) {
            editor.putString(key, value.toString());
        } else if(value instanceof Long) {
            editor.putLong(key, ((Long)value).longValue());
        } else if(value instanceof Integer) {
            editor.putInt(key, ((Integer)value).intValue());
        }
        editor.commit();
    }

    static String buildTrackUrl(Context context, String campaignId) {
        String osVersion = Build.VERSION.RELEASE;
        String model = urlEncode(Build.MODEL);
        WifiManager manager;
        boolean useWifi;
        String ip = "";

        // Keeps at most three characters, so a release such as 4.4.2 becomes 4.4 and a
        // two-character value stays as it is.
        if(osVersion.length() > 3) {
            osVersion = osVersion.substring(0, 3);
        }
        try {
            manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            useWifi = manager.isWifiEnabled();
            if(useWifi) {
                WifiInfo wifiInfo = manager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                StringBuilder result = new StringBuilder();
                // The integer address is stored low byte first, so each byte is shifted and masked
                // in turn; 0x0100A8C0 yields 192.168.0.1.
                result.append(ipAddress & 255).append(".").append(ipAddress >> 8 & 255).append(".").
                        append(ipAddress >> 16 & 255).append(".").append(ipAddress >> 24 & 255);
                ip = result.toString();
            }
            if(context instanceof Activity) {
                Activity activity = (Activity)context;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                StringBuilder wStringBuilder = new StringBuilder(Integer.toString(width)).append("x").append(Integer.toString(height));
            }
            // Unix time in seconds
            String timeStr = String.valueOf(System.currentTimeMillis()).substring(0, 10);
            // The signature input is the campaign id and the seconds joined by an underscore, e.g.
            // c1_1234567890, then hashed to lowercase hex.
            StringBuilder signBuilder = new StringBuilder(String.valueOf(campaignId)).append("_").append(timeStr);
            String sign = md5(signBuilder.toString());
            AdvertisingIdClient.Info idInfo = null;
            try {
                // Any of the caught failures leaves idInfo null, which sends an empty device id
                // instead of dropping the whole query.
                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (GooglePlayServicesNotAvailableException e) {
            } catch (IllegalStateException e) {
            } catch (GooglePlayServicesRepairableException e) {
            } catch (IOException e) {
            }
            String advertisingId = "";
            String url = "mobvista_pl=%s&mobvista_campuuid=%s&mobvista_ip=%s&mobvista_devid=%s&mobvista_os=%s&mobvista_device=%s&mobvista_type=sdk&time=%s&sign=%s";
            if(idInfo != null) {
                advertisingId = idInfo.getId();
            } else {
                advertisingId = "";
            }
            // Arguments follow the placeholder order: platform, campaign, address, advertising id,
            // OS version, encoded model, time and signature.
            return String.format(url, "android", campaignId, ip, advertisingId, osVersion, model, timeStr, sign);
        } catch (Exception e) {
            Log.e(logTag, String.valueOf(e.getMessage()));
            // On failure the unfilled query template is returned
            return "mobvista_pl=%s&mobvista_campuuid=%s&mobvista_ip=%s&mobvista_devid=%s&mobvista_os=%s&mobvista_device=%s&mobvista_type=sdk&time=%s&sign=%s";
        }
    }

    /**
     * Encodes as UTF-8 form data, so spaces become plus signs, and returns the input unchanged if
     * encoding throws.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    // True while within the retention period and not yet tracked today
    static boolean shouldTrack(Context context) {
        long firstTime = getFirstTime();
        // Whole days are truncated, so a first run 3.5 days ago counts as 3 and, with
        // retentionDays at 2, is expired; a stored time of 0 is never expired.
        boolean expired = firstTime > 0L && (int) ((System.currentTimeMillis() - firstTime) / DateUtils.DAY_IN_MILLIS) > retentionDays;
        if(!expired) {
            String savedDate = getStringPref(dateKey, null);
            if(TextUtils.isEmpty(savedDate) || !savedDate.equals(getCurrentDate())) {
                return true;
            }
        }
        return false;
    }

    static int getRetention() {
        // Returns 2 when no retention value has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(retentKey, 2);
    }

    private static String md5(String input) throws NoSuchAlgorithmException {
        if(input != null) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII campaign ids hash according
            // to that charset.
            digest.update(input.getBytes());
            // Sign 1 makes the digest positive, but BigInteger drops leading zeros, so the loop
            // pads back to 32 digits; a digest starting with 0x0f gives 31 digits and gains one
            // zero.
            String hex = (new BigInteger(1, digest.digest())).toString(16);
            while(hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        }
        return null;
    }

    public static void conversionTrack(Context context, String campaignId) {
        if(context != null && campaignId != null) {
            // Only the application context is kept statically; the runnable gets the caller's
            // context as passed, which may be an Activity.
            Tracker.context = context.getApplicationContext();
            (new Thread(new TrackRunnable(context, campaignId))).start();
        }
    }

    static TrackResult getInstallInfo() {
        // Parses an empty JSON object when no install info has been saved.
        return TrackResult.parse(getStringPref("install_info", "{}"));
    }

    static long getFirstTime() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(firstTimeKey, 0L);
    }

    static String getCurrentDate() {
        // The fixed GMT+8 zone makes day boundaries the same on every device.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date now = new Date();
        // MEDIUM format follows the default locale, so after a locale change the stored string
        // differs from today's and shouldTrack allows another track that day.
        return dateFormat.format(now);
    }
}
