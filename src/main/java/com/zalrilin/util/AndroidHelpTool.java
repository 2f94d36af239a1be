/*
 * Static Android helpers for the game, mostly backed by an Activity stored through setActivity:
 * clipboard copy, browser launch, device, screen and network queries, and an exit confirmation
 * dialog. setActivity has to run before any helper that reads m_activity, since they dereference
 * it directly. gameExit ties in the push service: confirming sets up offline pushes through
 * ServiceCommon and then ends the process.
 */
package com.zalrilin.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Display;

import com.pelmebex.sanguo15.R;
import com.zalrilin.application.BApplication;
import com.zalrilin.fytx.UnionCommon;
import com.zalrilin.push.ServiceCommon;

import java.text.ParseException;

public class AndroidHelpTool {
	/**
	 * Shared by the helpers; holds the last activity passed to setActivity.
	 */
	private static Activity m_activity;
	
	public static void setActivity(Activity activity)
	{
		Log.i("setActivity", "setActivity_androidhelpTool");
		m_activity = activity;
	}
	
	/** 
     * 复制到剪贴板 
     */  
    public static void  paste(final String content_){  
    	// The clipboard is written on the UI thread while the print below runs at once, so the log
    	// line can appear before the text is copied.
    	m_activity.runOnUiThread(new Runnable() { 
    		  
            public void run() 
            {	
            	ClipboardManager cm = (ClipboardManager)m_activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        		cm.setText(content_);
            }
            });
		System.out.println("复制"+content_);
    }  
    
    /**
     * Starts a VIEW intent for the URL from the stored activity; a URL that no installed app can
     * handle makes startActivity throw ActivityNotFoundException.
     */
    public static void openBrower(String url_)
    {
    	Intent intent= new Intent();        
        intent.setAction(Intent.ACTION_VIEW);    
        intent.setData(Uri.parse(url_));  
        m_activity.startActivity(intent);  
    }

	/**
	 * Implemented in native code; calling it before the matching native library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native void unionlogingame(String ext,String diffence,String single);

    /**
     * 获取设备唯一标识符
     */
    public static String getDevIdentity(){
    	// Returns the Wi-Fi MAC address only when UnionCommon.isMacAndImei is set; otherwise, or
    	// when the address is null, the literal " null " with a space on each side comes back.
    	WifiManager wifi = (WifiManager) m_activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String identity = null;
		if(UnionCommon.isMacAndImei){
			identity=info.getMacAddress();
		}
		if (identity == null) identity = " null ";
    	return identity;
    }
    /*
     * 获取设备系统版本
     * */
    public static String getDevSystemVersion(){
    	return android.os.Build.VERSION.RELEASE;
    }
    
    /*
     * 获取设备型号
     * */
    public static String getDevSystemModel(){
    	return android.os.Build.MODEL;
    }
    
    public static float getDevPixelsW()
    {
    	Display mDisplay = m_activity.getWindowManager().getDefaultDisplay(); 
    	// The int width from the deprecated Display API is widened to float; getDevPixelsH does
    	// the same for the height.
    	return mDisplay.getWidth();
    }
    
    public static float getDevPixelsH()
    {
    	Display mDisplay = m_activity.getWindowManager().getDefaultDisplay(); 
    	return mDisplay.getHeight();
    }

    /**
     * 获取当前网络类型名称
     */
    public static String getNetWorkTypeName() {
	    // The result is the first connected network's type name joined by an underscore to the
	    // mobile network's extra info, such as WIFI_ followed by that info; "null" comes back when
	    // nothing is connected, and the extra part reads null when the mobile entry or its info is
	    // missing.
	    String netName = "null";
	    ConnectivityManager connectivity = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) {
		    NetworkInfo mobNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		    String extra = "null";
		    if(mobNetInfo != null)
		    	extra = mobNetInfo.getExtraInfo();
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
		        for (int i = 0; i < info.length; i++) {
		            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
		            	netName = info[i].getTypeName()+"_"+extra;
		            	System.out.println("PhoneNetworkInfo:"+netName);
		            	break;
		            }
		        }
		    }
	    }
	    return netName;
	} 
    
    public static boolean isNetworkConnected(){
    	ConnectivityManager connManager = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
        // The active network info is fetched twice; a null result means no active network and
        // gives false.
        if (connManager.getActiveNetworkInfo() != null)  
           return connManager.getActiveNetworkInfo().isAvailable();
        return false;
    }
    
	 public static boolean isWifi(){
	 	ConnectivityManager connectivityManager=(ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	 	NetworkInfo activeNetInfo=connectivityManager.getActiveNetworkInfo();
	 	return activeNetInfo!=null&&activeNetInfo.getType()==ConnectivityManager.TYPE_WIFI;
	 }

	/**
	 * 弹出确认框，是否退出
	 */
	public static void gameExit(){

		// The application context supplies the formatted message text, while the dialog itself is
		// built on the stored activity.
		final Context context_ = BApplication.getContext();

		AlertDialog.Builder builder=new AlertDialog.Builder(m_activity);
		builder.setTitle(UnionCommon.GameName);
		builder.setMessage(String.format(context_.getString(R.string.game_exit), UnionCommon.GameName));

		// The positive slot carries the cancel label and only closes the dialog; the negative slot
		// carries the confirm label and exits.
		builder.setPositiveButton(R.string.cancle, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            //取消
	        	dialog.dismiss();
	        }
	    });

		builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String serverName = GameInfoHelpTool.getServerName();
				if(serverName != null && !serverName.isEmpty()){
					// The seven-day push runs only with a non-empty server name; a ParseException
					// from it is printed so the two- and four-day pushes still run before
					// System.exit.
					try {
						ServiceCommon.nextSevenDayPush();
					} catch (ParseException e) {
						e.printStackTrace();
					}}

				ServiceCommon.twoDaysOfflinePush();
				ServiceCommon.fourDaysOfflinePush();

				System.exit(0);
			}
		});
		builder.show();
	}


	public static Activity getActivity(){
		return m_activity;
	}

}
