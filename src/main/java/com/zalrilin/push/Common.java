/*
 * Static helpers for the push and HTTP code: time formatting fixed to GMT+8, reading the notice
 * push URL from stored settings, and building a device description from model and screen size
 * plus, when UnionCommon.isMacAndImei allows, IMEI, IMSI and MAC. Each date helper also sets the
 * JVM default time zone to GMT+8, which changes formatting for any later code that uses the
 * default. GetHttp uses MBInfo as its default User-Agent text.
 */
package com.zalrilin.push;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalrilin.application.BApplication;
import com.zalrilin.fytx.UnionCommon;
import com.zalrilin.util.AndroidHelpTool;
import com.zalrilin.util.GameInfoHelpTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 通用函数类
 * 
 *
 */
public class Common {

	/**
	 * 获得当前时间 ，精确到毫秒
	 * 
	 * @return
	 */
	public static long Now() {
		Date myNow = new Date();
		return myNow.getTime();
	}

	/**
	 * 把时间转成字串
	 * 
	 * @param nowTime
	 * @param Gesi
	 * @return
	 */
	public static String CTime(long nowTime, String Gesi) {
		// nowTime is treated as seconds, because getDate(long) multiplies it by 1000; e.g. 86400
		// formats as one day after the epoch.
		Date myNow = getDate(nowTime);
		SimpleDateFormat zDay = getSimpleDateFormat(Gesi);
		String bkDay = zDay.format(myNow);
		return bkDay;
	}

	/**
	 * 把毫秒时长转成 时:分:秒 字串
	 * 
	 * @param tl
	 * @return
	 */
	public static String ReciprocalTime(long tl) {

		String Result = "";
		// Negative durations are formatted as their absolute value with a leading minus.
		if (tl < 0) {
			tl = Math.abs(tl);
			Result = "-";
		}
		// Divides by hours, minutes and seconds in turn, keeping the remainder; e.g. 3723000 ms
		// gives "01:02:03", leftover milliseconds are dropped, and hours above 99 print all their
		// digits.
		long[] numAry = { 1000 * 60 * 60, 1000 * 60, 1000 };
		for (long num : numAry) {

			// Adds a colon before every unit except the first.
			if (num != numAry[0]) {
				Result += ":";
			}

			if (tl >= num) {
				long Resint = tl / num;
				if (Resint < 10) {
					Result += "0" + Resint;
				} else {
					Result += "" + Resint;
				}

				tl = tl % num;
			} else {
				// A unit larger than what remains prints as "00", e.g. 5000 ms gives "00:00:05".
				Result += "00";
			}

		}

		return Result;
	}

	/**
	 * 换取时间
	 * 
	 * @return
	 */
	public static Date getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat();
		// A Date carries no zone, so only the changed default affects later formatting; the
		// returned value is simply the current instant.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		sdf.setTimeZone(TimeZone.getDefault());
		return new Date();
	}

	/**
	 * 换取时间
	 * 
	 * @param timeMillis 秒数
	 * @return
	 */
	public static Date getDate(long timeMillis) {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		return new Date(timeMillis * 1000);
	}

	/**
	 * 取时间格式装换类
	 * 
	 * @return Demo : 2000-08-08 23:59:59 yyyy-MM-dd-hh-mm-ss yyyyMMddhhmmss MMddhhmmss
	 *         MM-dd-yyyy hh-mm-ss
	 */
	public static SimpleDateFormat getSimpleDateFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf;

	}

	/**
	 * 取时间格式装换类
	 * 
	 * @param format
	 * @return
	 */
	public static SimpleDateFormat getSimpleDateFormat(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf;

	}

	public static final int getGameSeason() {
		return GameInfoHelpTool.getGameSeason();
	}

	/**
	 * 
	 * @return 是否进游戏成功 （登陆游戏服务器成功，点击开始游戏后）
	 */
	public static boolean isEnterGameSuccess() {
		// Zero and above count as success, and a negative state code means the game has not been
		// entered.
		return GameInfoHelpTool.getEnterSuccessStateCode() >= 0;
	}
	
	public static String getNoticePushUrl(){

		String loginSettingUrl = PreferenceManager.getInstance(BApplication.getContext()).getString("loginsettingurl", "");
		
		 Log.i("Common", "Common_settingUrl = " + loginSettingUrl);
		 
		 String noticePushUrl = "";
		 // Derives the push URL by swapping /server/ for /notice/push/ in the stored login
		 // setting; without that segment an empty string is returned.
		 if(loginSettingUrl.contains("/server/")){
			 noticePushUrl = loginSettingUrl.replaceAll("/server/","/notice/push/");
			 Log.e("Config", "noticePushUrl+++" + noticePushUrl);
		 }else{
			 Log.e("Config", "无法解析推送Push的地址!!Config.Notice_Push_Url");
		 }
		 
		return noticePushUrl;
	}

	public static String MBInfo(Context context) {
		int[] px = getPixels();
		// Builds the text as DEC: with the upper-cased manufacturer, model, OS release, width and
		// height, then VER: with IMEI|MAC, then IMEI: with the MD5 from getImei, then IMSI:.
		String mbinfo = "DEC:" + Build.MANUFACTURER.toUpperCase() + " "
				+ Build.MODEL + " | " + Build.VERSION.RELEASE + "|" + px[0]
				+ "|" + px[1] + 
				",VER:" +getImeiAndMac(context)+
				",IMEI:" + getImei(context) + ",IMSI:" + getImsi(context);
		Log.i("MBInfo", mbinfo);
		return mbinfo;
	}

	public static String getImsi(Context context) {
		String Imsi = "0";
		TelephonyManager telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// IMSI stays "0" unless identifier collection is enabled and the telephony service returns
		// a value.
		if (UnionCommon.isMacAndImei) {
			if (telMgr.getSubscriberId() != null)
				Imsi = telMgr.getSubscriberId();
		}
		return Imsi;
	}

	public static String getImeiAndMac(Context context) {
		TelephonyManager telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		
		String Imei = null;
		if (UnionCommon.isMacAndImei) {
			Imei = telMgr.getDeviceId();
		}
		// Missing values become the text "null", so the result always has two fields; colons are
		// stripped from the MAC below.
		if (Imei == null)
			Imei = "null";
		WifiManager wifi = (WifiManager) AndroidHelpTool.getActivity().getSystemService(Context.WIFI_SERVICE); 
		String mac = null;
		if (UnionCommon.isMacAndImei) {
			mac =  wifi.getConnectionInfo().getMacAddress();
		}
		if (mac == null)
			mac =  "null";
		mac = mac.replace(":", "");
		String info = Imei+"|"+ mac;
		Log.e("getImeiAndMac", " Imei + mac : "+info);
		return info;
	}
	
	public static String getImei(Context context) {
		TelephonyManager telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String Imei = null;
		if (UnionCommon.isMacAndImei) {
			Imei = telMgr.getDeviceId();
		}
		if (Imei == null)
			Imei = "null";
		WifiManager wifi = (WifiManager) BApplication.getContext().getSystemService(Context.WIFI_SERVICE); 
		String mac = null;
		if (UnionCommon.isMacAndImei) {
			mac =  wifi.getConnectionInfo().getMacAddress();
		}
		if (mac == null)
			mac =  " null ";
		// Hashes IMEI and MAC separated by a space; when both are unavailable, the literals "null"
		// and " null " are hashed, so every such device yields the same digest.
		String info = Imei+" "+ mac;
		
		String md5 = MessageDigestUtil.getMD5(info);
		Log.e("getImei","md5 : "+ md5);
		return md5;
	}

	public static int[] getPixels() {
		Activity avy = AndroidHelpTool.getActivity();
		DisplayMetrics dm = new DisplayMetrics();

		avy.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// MBInfo reads only indices 0 and 1; indices 3 and 4 repeat width and height.
		int[] res = new int[] { dm.widthPixels, dm.heightPixels, dm.densityDpi,
				dm.widthPixels, dm.heightPixels };

		Log.i("TIGER", "PixelsWidth=" + dm.widthPixels + "/Height="
				+ dm.heightPixels + "/density=" + dm.density + "/densityDpi="
				+ dm.densityDpi);
		return res;

	}

}
