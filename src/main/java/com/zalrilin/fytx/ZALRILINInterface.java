/*
 * Adapts the game's union interface to an external game SDK. Construction sets shared UnionCommon
 * flags. openLogin and openUserCenter open the SDK login screen with SDKEventsListener as the
 * callback, and that listener stores the returned User and passes its credentials to
 * UnionCommon.loginGame. ServerLogin and updateLevel later read that stored user, so they need a
 * successful login first or user is still null. openRecharge and GameExit hand control to the
 * SDK's deposit and exit screens.
 */
package com.zalrilin.fytx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.solvemex.gamesdk.DepositsActivity;
import com.solvemex.gamesdk.ExitActivity;
import com.solvemex.gamesdk.IExitEventsListener;
import com.solvemex.gamesdk.ITopSDKEventsListener;
import com.solvemex.gamesdk.LoginProActivity;
import com.solvemex.gamesdk.P7725SDK;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.UserManager;
import com.zalrilin.push.ServiceCommon;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ZALRILINInterface implements UnionInterface {
	
	private Activity context;
	/**
	 * Set only by SDKEventsListener from the login result; null until the first login callback
	 * delivers one.
	 */
	User user;  
	/**
	 * Guards updateLevel so the role and server are registered with the SDK once per instance, on
	 * the first level update.
	 */
	private boolean isAlreadyRecord;
	
	private ITopSDKEventsListener SDKcallback = new SDKEventsListener();
	public ZALRILINInterface(Context context) {
		// The cast assumes the caller passes an Activity; GameExit later relies on it to finish
		// the screen.
		this.context = (Activity) context;
		UnionCommon.GameName = "風雲天下OL";
		UnionCommon.doSomethingbeforeExit = true;  
	}

	@Override
	public void initSDK() {
			UnionCommon.init(false,false,false);
	
			UnionCommon.reLoginGame();
		
	}

	@Override
	public void openLogin() {
		UnionCommon.setUserCenterState(true,"賬號管理");
		// 10001 is passed as the request code, and the result arrives in
		// SDKEventsListener.onEventDispatch.
		LoginProActivity.login(10001, SDKcallback,context);
		
	}


	@Override
	public void openRecharge(String extrainfo) {

		int level = UnionCommon.playerLeverl;
		int limitPayLevel = 35;
		JSONObject payFlag = new JSONObject();
		try {
			// Players at level 35 or above get payment_flag 1 and lower levels get 0; e.g. level
			// 34 gives {"payment_flag":0}.
			if (level >= limitPayLevel) {
				payFlag.putOpt("payment_flag", 1);
			} else {
				payFlag.putOpt("payment_flag", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("7725", payFlag.toString()+"      limitPayLevel:"+limitPayLevel);
		// The order's extra info is serverId and playerId joined by an underscore, e.g. server 3
		// and player 1001 give "3_1001".
		DepositsActivity.pay(context, UnionCommon.serverId+"_"+UnionCommon.playerId, payFlag.toString());
	}

	@Override
	public void openUserCenter() {
		LoginProActivity.login(10001, SDKcallback,context);
		
	}

	@Override
	public void openWindows(int cmd) {
		
	}


	@Override
	public void cardRecharge(int itemid, byte itemtype, int playerid) {
		
	}

	@Override
	public void cardRecharge(int exchange_type, byte isSandBox,
			int currency_type, String cardno, String cardpws, String card_type) {
		
	}

	@Override
	public void closeLogin() {
		
	}

	@Override
	public void rechargeReceive(boolean success, String orderNo) {
		
	}


	@Override
	public void takeHeartbeat(int accountId, String time) {
		
	}

	@Override
	public void failLogin(int account, String pwd) {
		
	}

	@Override
	public void reqLogin(String account, String pwd) {
		
	}

	@Override
	public void reqRegist(String account, String pwd) {
		
	}

	@Override
	public void GameExit() {
		 ExitActivity.exit(context, new IExitEventsListener() {
			@Override
			public void onExitEventDispatch() {
				if(UnionCommon.serverId!=-1){
					try {
						// A ParseException from the seven-day push is only printed, so the two-
						// and four-day pushes are still scheduled.
						ServiceCommon.nextSevenDayPush();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					ServiceCommon.twoDaysOfflinePush();
					ServiceCommon.fourDaysOfflinePush();
				}
				context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// Finishing the activity, dropping the reference and then calling System.exit(0)
				// ends the whole process, so nothing after this runs.
				context.finish();
                context = null;
                System.exit(0);
			}
		 });
	}

	@Override
	public void ServerLogin(int areaindex) {
		String noticeUrl = "http://notice.gamesite.example/card_service/7725/?roleid=%1$s&serverid=%2$s&userid=%3$s";
		// Formats the notice URL with playerId as roleid, then serverId and the SDK user id; user
		// must be set by a prior login or this throws NullPointerException.
		UserManager.setServer(context, UnionCommon.serverId+"", String.format(noticeUrl,
				UnionCommon.playerId + "", UnionCommon.serverId, user.getUserid()));
		Log.i("7725", "noticeUrl: "
				+ String.format(noticeUrl, user.getRoleid(), UnionCommon.serverId,
						user.getUserid()));
	}

	@Override
	public void updateLevel(short playerLevel) {
		if(!isAlreadyRecord){
			isAlreadyRecord = true;
//			初使时传入roleId 和 rolename
			UserManager.setRole(context, UnionCommon.playerId+"",
					UnionCommon.playerName);
			
			Log.e("7725","PlayerId:" + UnionCommon.playerId + "NickName: "+ UnionCommon.playerName );
			
			String noticeUrl = "http://notice.gamesite.example/card_service/7725/?roleid=%1$s&serverid=%2$s&userid=%3$s";
			UserManager.setServer(context, UnionCommon.serverId + "",
					String.format(noticeUrl,
							UnionCommon.playerId + "", UnionCommon.serverId,
							user.getUserid()));
			Log.i("7725","noticeUrl: "
					+ String.format(noticeUrl, user.getRoleid(),
							UnionCommon.serverId, user.getUserid()));
			Log.i("7725", "receiveMsg()UnionCommon.serverId:"+user.getIsQuickBindStatus(context));
			// The binding view is offered only when the SDK reports quick-bind status for this
			// user.
			if(user.getIsQuickBindStatus(context)){
				P7725SDK.showBindingView(context, "綁定遊戲賬號送：\n\n\t金幣*200");
			}
		}
	}

	@Override
	public void updateNickName(String playerNickName, int playerIdentity) {
		
	}

	@Override
	public String getNickName() {
		return null;
	}

	@Override
	public String conveyText(String json) {
		return null;
	}

	@Override
	public void receiveMsg(String msg) {
		
	}
	
	
	private class SDKEventsListener implements ITopSDKEventsListener {

		@Override
		public void onEventDispatch(int requestCode, Intent data) {
			// Overwrites the outer user field on every dispatch; a missing extra leaves user null
			// and skips the game login.
			user = (User) data.getSerializableExtra("user");
			if (user != null) {
				Log.e("7725", "SDKEventsListener.onEventDispatch()  : "+ user.toString());

				// The account passed on is userid and openuid joined by a backtick, e.g. "42`abc",
				// followed by the signature and a field of openuid, nickname, sex, login time and
				// channel joined by underscores.
				UnionCommon.loginGame(user.getUserid() +"`"+ user.getOpenuid(),user.getSign(),user.getOpenuid() + "_"+ user.getNickname() + "_" + user.getSex() + "_"+ user.getLogintime() + "_"+ user.getChannel());
			}
		}

	}


}
