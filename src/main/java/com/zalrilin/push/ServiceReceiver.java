/*
 * Turns broadcast intents into system notifications for the game. onReceive matches the intent
 * action: a few fixed actions build a PushInfo from string resources, actions 14 to 20 go through
 * pushActivity, which picks text by a stored per-action season value, and any other action takes
 * its title and message from extras. checkServer fetches a JSON array of PushInfo from the push
 * URL, posts the entries newer than the last saved time and reschedules through
 * ServiceCommon.startAlarm. Each of these paths ends in setNotiType, which filters by app version
 * code before sendNotifi builds the notification, using a channel on API 26 and above.
 */
package com.zalrilin.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.pelmebex.sanguo15.R;
import com.zalrilin.fytx.UnionCommon;

import org.apache.http.HttpStatus;

public class ServiceReceiver extends BroadcastReceiver
{
	private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID"; //通知渠道ID
	private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
	/**
	 * Every notification is posted under this one ID, so a new post replaces whichever push
	 * notification is still showing.
	 */
	private static final int PUSH_NOTIFICATION_ID = 1;

	private String getPushUrl(Context context) {
	    return Common.getNoticePushUrl();
	}
	
	private void initConfig(Context context)
	{	
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action 	= intent.getAction();
		Log.e("ServiceReceiver", "_________开始"+action);
		Log.i("ALARM", "onReceive="+action);
		// Actions are matched as exact strings; 11 uses the push_tip and push_lottry texts, while
		// 12 and 13 fill the push_getReward format with 2 and 4 and pass leading numbers 1 and 2.
		if(action.equals("11")) {
			setNotiType(context, new PushInfo(context.getString(R.string.push_tip), context.getString(R.string.push_lottry)));
		} else if(action.equals("12")) {
			setNotiType(context, new PushInfo(1, UnionCommon.GameName, String.format(context.getString(R.string.push_getReward), 2)));			
		} else if(action.equals("13")) {
			setNotiType(context, new PushInfo(2, UnionCommon.GameName, String.format(context.getString(R.string.push_getReward), 4)));	
		} else if(action.equals("14")) {
			pushActivity(context, "14"); 
		} else if(action.equals("15")) {
			pushActivity(context, "15"); 
		} else if(action.equals("16")) {
			pushActivity(context, "16"); 
		} else if(action.equals("17")) {
			pushActivity(context, "17"); 
		} else if(action.equals("18")) {
			pushActivity(context, "18"); 
		} else if(action.equals("19")) {
			pushActivity(context, "19"); 
		} else if(action.equals("20")) {
			pushActivity(context, "20"); 
		}  else {
			Log.i("ALARM", "网络推送="+action);
			setNotiType(context, new PushInfo(intent.getStringExtra("title"), intent.getStringExtra("msg")));
		}		
	}


	/**
	 * Reads the saved server name and the season stored under the key season plus pushId, for
	 * example season15 for action 15, and posts the text for that season; the default -1 and any
	 * value other than 0, 1 or 3 post nothing.
	 */
	private void pushActivity(Context context, String pushId) {
		String serverName = PreferenceManager.getInstance(context).getString("serverName", "");
		int season = PreferenceManager.getInstance(context).getInt("season"+pushId, -1);
		Log.e("GANG", "季节:"+season+" pushId:"+pushId);
		switch (season) {
		case 0:
			// Season 0 posts two texts one after another under the same notification ID, so the
			// push_king3 text is the one left showing.
			setNotiType(context, new PushInfo(Integer.parseInt(pushId), UnionCommon.GameName, String.format(context.getString(R.string.push_pour2), serverName)));
			setNotiType(context, new PushInfo(Integer.parseInt(pushId), UnionCommon.GameName, String.format(context.getString(R.string.push_king3), serverName)));
			break;
		case 1:
			setNotiType(context, new PushInfo(Integer.parseInt(pushId), UnionCommon.GameName, String.format(context.getString(R.string.push_mine4), serverName)));			
			break; 
		case 3:
			setNotiType(context, new PushInfo(Integer.parseInt(pushId), UnionCommon.GameName, String.format(context.getString(R.string.push_qunyinghui5), serverName)));			
			break;
		}
		
	}
	
	/**
	 * Polls the push URL and replays new entries; a URL that is null or shorter than five
	 * characters returns without calling startAlarm at all.
	 */
	private void checkServer(Context context, String action) 
	{
		Log.i("checkServer", "调用checkServer()");
		String url = getPushUrl(context);
		Log.i("checkServer", "调用checkServer()"+url);
		if(url == null || url.length() <5)
			return;
		
		GetHttp http = new GetHttp(url);
		http.setUserAgent("");
		http.GetWeb();
		int intState= http.getState();
		String Result = http.getResult();
		Log.i("checkServer", "Result="+Result);
		// A status other than 200 skips parsing and only calls startAlarm with 90000L and 4.
		if (intState != HttpStatus.SC_OK) {
			ServiceCommon.startAlarm(context, 90000L, 4);
		} else {
			Gson gson = new Gson();
			PushInfo[] pushInfo = null;
			// A malformed body makes Gson throw; the exception is only printed and pushInfo stays
			// null, which leads to the startAlarm(context, 0, 5) branch.
			try {
				pushInfo = gson.fromJson(Result, PushInfo[].class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(pushInfo!=null) {
				// The saved time is kept as a string defaulting to 0, so on first run the floor
				// below applies: now minus 14*24*3600*1000 = 1,209,600,000 ms.
				long push_last_time = Long.parseLong(ServiceCommon.getServiceInfo(context, "push_last_time", "0"));
				Log.i("ALARM","最后收信时间"+push_last_time+"================"+context.toString());
				// 最多只补发最近14天内的推送
				if(push_last_time<ServiceCommon.Now()-14*24*3600*1000l)
					push_last_time = ServiceCommon.Now()-14*24*3600*1000l;
				Log.i("ALARM","最后收信时间"+ServiceCommon.CTime(push_last_time, "yyyy-MM-dd HH:mm:ss"));
				// Tracks the newest time actually posted so it can be saved; with saved time T and
				// entries at T-1, T+5 and T+2, the last two are posted and T+5 is saved, so the
				// next poll skips them.
				long push_max_time = 0;
                for (int i = 0; i < pushInfo.length; i++) {
                	if(pushInfo[i].getTime()>push_last_time) {
                		setNotiType(context, pushInfo[i]);
                		if(push_max_time<pushInfo[i].getTime())
                			push_max_time = pushInfo[i].getTime();
                	}
				}	
                // Stays 0 when nothing new was posted, which leaves the saved time unchanged.
                if(push_max_time>0) {
                	ServiceCommon.WriterServiceInfo(context, "push_last_time", String.valueOf(push_max_time));
                	Log.i("ALARM","保存收信时间"+ServiceCommon.CTime(push_max_time, "yyyy-MM-dd HH:mm:ss"));
                }
				ServiceCommon.startAlarm(context, 0, 6);
			} else {
				Log.i("checkServer", "pushInfo == null");
				ServiceCommon.startAlarm(context, 0, 5);
			}
		}
	}
	
	/**
	 * Drops a push whose versions list is non-empty and lacks the installed versionCode, while a
	 * null or empty list posts on every version; with versions [5, 6], version 6 posts and version
	 * 7 does not.
	 */
	public void setNotiType(Context context, PushInfo pushInfo) {
		if(pushInfo!=null) {
			Log.i("ALARM", "setNotiType="+pushInfo.getTitle()+"/"+pushInfo.getMessage());
			int[] Vercodes = pushInfo.getVersions();
			
			Log.i("ALARM", "VercodesA="+(Vercodes!=null));
			// 指定了版本号时，只有当前版本在列表中才推送
			if(Vercodes!=null && Vercodes.length>0) {
				boolean isVercode=false;
				int verCode = 0;
				PackageInfo packageInfo;
				// If the package lookup fails, verCode stays 0 and only a list containing 0
				// matches.
				try {
					packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
					verCode = packageInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {				
					e.printStackTrace();
				}
				for(int vc: Vercodes) {
					if(verCode==vc) {
						isVercode=true;
						break;
					}
				}
				if(!isVercode)
					return;
			}
			
			Log.i("ALARM", "准备谈推送通知");	
			sendNotifi(context, pushInfo);
		}
	}
	
	//发出通知
	private void sendNotifi(Context context, PushInfo pushInfo)
	{
		// 创建一个NotificationManager的引用
        
		NotificationManager myNotiManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);       
		
		// A non-null URL opens a browsable VIEW intent; otherwise WelcomeView is loaded by class
		// name, and if that fails the method returns without posting anything.
		Intent notifyIntent ;
		try {
			if(pushInfo.getUrl() !=null)
			{
			    notifyIntent = new Intent();
		        notifyIntent.setAction(Intent.ACTION_VIEW);
		        notifyIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		        notifyIntent.setData(Uri.parse(pushInfo.getUrl()));
		    	Log.i("ALARM", "打开网址="+pushInfo.getUrl());
			}
			else
			{
			    Log.i("ALARM", "打开风云天下");
			    notifyIntent = new Intent(context, Class.forName("com.zalrilin.fytx.WelcomeView"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
        // The intent is launched from a receiver rather than an activity, so it is flagged to
        // start in a new task.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent appIntent = PendingIntent.getActivity(context, 0,notifyIntent, 0);
        
        // 选择通知图标
        int icon = R.drawable.icon;
        // The push_tip title, used by action "11", selects the mmface icon; a null title keeps the default.
        if(context.getString(R.string.push_tip).equals(pushInfo.getTitle()))
        {
        	icon = R.drawable.mmface;
        }
        // On API 26 and above a notification must name a channel, so the channel is created on
        // first use and looked up afterwards; older releases take the compat builder, which needs
        // none.
        if (Build.VERSION.SDK_INT >= 26){
        	NotificationChannel channel = myNotiManager.getNotificationChannel(PUSH_CHANNEL_ID);
        	if(channel == null){
        		channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);//该NotificationChannel对象初始化的时候，必须设置一个等级。
        		myNotiManager.createNotificationChannel(channel);
        	}
        	Notification notification = getChannelNotification(context , pushInfo , icon , appIntent).build();
        	notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动清除标志位
			myNotiManager.notify(PUSH_NOTIFICATION_ID, notification);
        }else{
        	Notification notification = getNotification_25(context , pushInfo, icon, appIntent).build();
        	notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动清除标志位
        	myNotiManager.notify(PUSH_NOTIFICATION_ID, notification);
        }
	}

	/**
	 * Builder for API 26 and above, bound to PUSH_CHANNEL_ID; the message doubles as the ticker
	 * text.
	 */
	private Notification.Builder getChannelNotification(Context context , PushInfo pushInfo ,int icon , PendingIntent appIntent)
	{
		return new Notification.Builder(context , PUSH_CHANNEL_ID)
				.setContentTitle(pushInfo.getTitle())
				.setContentText(pushInfo.getMessage())
				.setSmallIcon(icon)
				.setTicker(pushInfo.getMessage())
				.setContentIntent(appIntent)
				.setAutoCancel(true);
	}
	
	/**
	 * Compat builder for older releases, setting the same fields as the channel builder but
	 * without a channel ID.
	 */
	private NotificationCompat.Builder getNotification_25(Context context , PushInfo pushInfo ,int icon , PendingIntent appIntent)
	{
		return new NotificationCompat.Builder(context)
			.setContentTitle(pushInfo.getTitle())
			.setContentText(pushInfo.getMessage())
			.setSmallIcon(icon)
			.setTicker(pushInfo.getMessage())
			.setContentIntent(appIntent)
			.setAutoCancel(true);
	}

}
