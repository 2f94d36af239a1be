/*
 * A static bridge for game-side calls that schedule and cancel local notifications with
 * AlarmManager and store push settings. Each alarm is a broadcast PendingIntent to ServiceReceiver
 * with action "21" and the notification ID as request code, carrying title, message and ID as
 * extras. Settings go to the SharedPreferences from PreferenceManager. exitGame reads the stored
 * enterSuccessStateCode to decide whether ServiceCommon's offline pushes are scheduled before
 * UnionCommon.ExitGame. init must run first, since the scheduling, cancel and exit methods all use
 * ctx.
 */
package com.zalrilin.fytx;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelmebex.sanguo15.R;
import com.zalrilin.application.BApplication;
import com.zalrilin.push.PreferenceManager;
import com.zalrilin.push.ServiceCommon;
import com.zalrilin.push.ServiceReceiver;
import com.zalrilin.util.GameInfoHelpTool;

import java.text.ParseException;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AlarmHelper {	
	/**
	 * Set by init. cancelNotify casts it to GameActivityBase and exitGame casts it to Activity, so
	 * it must be that running activity; left null, every alarm or exit call fails.
	 */
	static Context ctx=null;
	private static final String BROADCAST_RESCEVICE = "com.zalrilin.push.ServiceReceiver";
	
	public static void init(Context ctx){
		AlarmHelper.ctx=ctx;
	}
	
	public static void sendNotify(String title,String msg,String timestamp,int notifyID){
		Log.d("debug", "启动定时器：ID=" +notifyID+"; title="+title+"; msg="+msg+"; timestamp="+timestamp);
		Intent intent = new Intent(ctx,ServiceReceiver.class);
		intent.putExtra("title",title);
		intent.putExtra("msg", msg);
		intent.putExtra("id",notifyID);
		intent.setAction("21");
		// The request code notifyID together with action "21" identifies the alarm. Reusing an ID
		// replaces the earlier alarm, and FLAG_UPDATE_CURRENT puts the new title and message into
		// it.
		PendingIntent pi = PendingIntent.getBroadcast(ctx,notifyID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		// timestamp is wall-clock epoch milliseconds as text; RTC_WAKEUP wakes the device at that
		// moment, and non-numeric text throws NumberFormatException.
		am.set(AlarmManager.RTC_WAKEUP, Long.parseLong(timestamp), pi);
	}
	
	public static void sendRepeatNotify(String title,String msg,String triggerAtMillis,String intervalMillis,int notifyID){
		Log.i("sendRepeatNotify测试开始", "===>>> notify id:"+notifyID);
		Intent intent = new Intent(ctx,ServiceReceiver.class);
		intent.putExtra("title",title);
		intent.putExtra("msg", msg);
		intent.putExtra("id",notifyID);
		intent.setAction("21");
		PendingIntent pi = PendingIntent.getBroadcast(ctx,notifyID,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, Long.parseLong(triggerAtMillis), Long.parseLong(intervalMillis), pi);
		Log.i("sendRepeatNotify测试完成", "===>>> notify id:"+notifyID);
	}
	
	public static void sendNotifyDaily(String title,String msg,String triggerTime,int notifyID){
		Log.i("info22222", "===>>> notify id:"+notifyID);
		String intervalMillis=String.valueOf(AlarmManager.INTERVAL_DAY);
		// triggerTime is in seconds, so "1500" becomes "1500000" ms; the alarm then repeats every
		// AlarmManager.INTERVAL_DAY, 86,400,000 ms.
		String triggerMillis = String.valueOf(Long.parseLong(triggerTime) * 1000l);
		long currentServerTime=PreferenceManager.getInstance().getLong("PUSH_NOW", 1890662400);
		new Date(currentServerTime*1000l).getTime();
		sendRepeatNotify(title, msg, triggerMillis, intervalMillis, notifyID);
		Log.e("push2222", "一天推送:sendNotifyDaily==="+triggerMillis+" "+notifyID);
	}
	public static void setServerlUrl(String url){//设置服务器地址
		SharedPreferences sp=PreferenceManager.getInstance(BApplication.getContext());
		SharedPreferences.Editor ed=sp.edit();
		ed.putString("loginsettingurl", url);
		ed.commit();
		Log.e("push", "推送消息url:"+url);
	}
	public static void savePushPreference(int type,boolean isOn){//推送类型：1 声音设置，2霸业设置 3矿战设置 4争霸设置 5演武设置
		String nodeName="";
		switch(type){
		case 1:
			nodeName="SOUND_PUSH";
			break;
		case 2:
			nodeName="PUSH_KINGCOMPETITION";
			break;
		case 3:
			nodeName="PUSH_MINEFIGHT";
			break;
		case 4:
			nodeName="PUSH_KINDOMFIGHT";
			break;
		case 5:
			nodeName="PUSH_ARENA";
			break;
		default:
			break;
		}
		SharedPreferences sp=PreferenceManager.getInstance(BApplication.getContext());
		SharedPreferences.Editor ed=sp.edit();
		ed.putBoolean(nodeName, isOn);
		// commit() writes synchronously, so the value is stored before return; setPushData calls
		// this once for each type 1 to 5.
		ed.commit();
	}
	/**
	 * The cancel only matches an alarm whose intent has the same component, action and request
	 * code; extras play no part in that match, so none are set here. The work is posted to the UI
	 * thread of ctx as a GameActivityBase.
	 */
	public static void cancelNotify(final int notifyID){
		((GameActivityBase)ctx).runOnUiThread(new Runnable() {
 			@Override
 			public void run() {
		Intent intent = new Intent(ctx,ServiceReceiver.class);
		intent.setAction("21");
		PendingIntent pi = PendingIntent.getBroadcast(ctx, notifyID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
 			}
 		});	
	}
	public static void exitGame() {
		Log.e("进入退出函数", "开始+++++++++++++++");
		((Activity)ctx).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Log.e("run函数", "开始+++++++++++++++");
				// With ShowExitView false the game exits at once; otherwise a confirm dialog asks
				// first. Both paths run the same push scheduling before UnionCommon.ExitGame.
				if (!UnionCommon.ShowExitView) {
					//获取标志位
					int enterSuccessCode= PreferenceManager.getInstance(BApplication.getContext())
							.getInt("enterSuccessStateCode",-1);
			       // Offline pushes are scheduled only when the stored flag is 0; a missing key
			       // reads as -1 and skips them.
			       if(enterSuccessCode==0){
					Log.e("推送", "开始+++++++++++++++");
				try {
					ServiceCommon.nextSevenDayPush();
				} catch (ParseException e) {
					// A ParseException from the seven-day push is only printed; the two- and
					// four-day pushes below still run.
					e.printStackTrace();
				}
				ServiceCommon.twoDaysOfflinePush();
				ServiceCommon.fourDaysOfflinePush();
			}
					UnionCommon.ExitGame();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					// Not cancelable, so back or outside taps don't dismiss it and the user must
					// pick confirm or cancel.
					builder.setCancelable(false);
					builder.setIcon(R.drawable.icon);
					builder.setTitle(UnionCommon.GameName);
					builder.setMessage(String.format(UnionCommon.EXIT_CONFIRM_FORMAT,UnionCommon.GameName));
					builder.setPositiveButton(UnionCommon.CONFIRM_TEXT,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {

							//获取标志位
							int enterSuccessCode= PreferenceManager.getInstance(BApplication.getContext())
									.getInt("enterSuccessStateCode",-1);
                            if(enterSuccessCode==0){
							Log.e("推送", "开始+++++++++++++++");
							try {
								ServiceCommon.nextSevenDayPush();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							ServiceCommon.twoDaysOfflinePush();
							ServiceCommon.fourDaysOfflinePush();
                              }
							UnionCommon.ExitGame();
						}
					});
					// Cancel does nothing beyond closing the dialog, so the game keeps running.
					builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
						}
					});

					builder.create().show();
				}
			}
			
		});
	}

	/**
	 第二天回来触发推送：*/
	public static void nextDayPsh(){
		Log.e("推送", "第二天发送");
		// Uses the application context rather than ctx, so this call doesn't depend on init.
		ServiceCommon.NextDayPush(BApplication.getContext());
	}

	/**
	 * 游戏界面传递过来的参数：
	 String currentServerTime,  //当前时间
	 String gameSeason,         //游戏服务器季节
	 String serverName,         //服务器是哪个地区的
	 String loginSettingUrl,    //登录界面的url
	 String enterSuccessStateCode //进入游戏：0；没进去：其他值.
	 */
	//////////////保存服务器返回的信息：////////////////
	public static void  setPushData(String currentServerTime,String gameSeason,String serverName,String loginSettingUrl,String  enterSuccessStateCode ){
		// A non-numeric code throws NumberFormatException here, before anything is stored.
		if(Integer.parseInt(enterSuccessStateCode)==0){
			GameInfoHelpTool.setCurrentServerTime(Integer.parseInt(currentServerTime));  //游戏服务器当前时间
			GameInfoHelpTool.setGameSeason(Integer.parseInt(gameSeason));                //游戏服务器季节
			GameInfoHelpTool.setServerName(serverName);                                        //游戏服务器区域
			GameInfoHelpTool.setEnterSuccessStateCode(Integer.parseInt(enterSuccessStateCode));       //游戏是否进入
			GameInfoHelpTool.setLoginSettingUrl(loginSettingUrl);        //玩家当前游戏的url
			//////////////////////存储推送:
			PreferenceManager.getInstance(BApplication.getContext());
			boolean isnode;
			// t runs 1 to 5, matching the types savePushPreference knows; a key missing on the
			// Cocos2d-x side defaults to true, so that push stays on.
			for(int t=1;t<6;t++){
				isnode=Cocos2dxHelper.getBoolForKey(String.format("push_node_%d",t),true);
				Log.e("push_node", isnode+"__"+t);
				AlarmHelper.savePushPreference(t,isnode);
			}
			Log.e("pushData", currentServerTime+"");    //当前时间
			Log.e("pushData", gameSeason+"");    //游戏服务器季节
			Log.e("pushData", serverName+"");    //游戏服务器区域
			Log.e("pushData", enterSuccessStateCode+"");    //标志位
			Log.e("pushData", loginSettingUrl+"");        //url
		}else{//未进入游戏
			Log.e("pushData", enterSuccessStateCode + "____没进入游戏");
			// Only the flag is set when the player did not enter; the other server fields are not
			// set on this path.
			GameInfoHelpTool.setEnterSuccessStateCode(Integer.parseInt(enterSuccessStateCode));       //游戏是否进入
		}
	}

}
