/*
 * The calls the game makes into the channel's SDK, reached through UnionCommon.unionInterface;
 * GameActivityBase puts a ZALRILINInterface there and calls initSDK on it in onCreate.
 */
package com.zalrilin.fytx;

public interface UnionInterface {
	void initSDK();

	void openLogin();

	void openRecharge(String extrainfo);

	void openUserCenter();

	void openWindows(int cmd);

	void cardRecharge(int itemid, byte itemtype, int playerid);

	/**
	 * Overload carrying card number, password and card type, told apart from the other
	 * cardRecharge by its parameter count.
	 */
	void cardRecharge(int exchange_type, byte isSandBox, int currency_type, String cardno, String cardpws, String card_type);

	void closeLogin();

	void rechargeReceive(boolean success, String orderNo);

	void takeHeartbeat(int accountId, String time);

	void failLogin(int account, String pwd);

	void reqLogin(String account, String pwd);

	void reqRegist(String account, String pwd);

	void GameExit();

	void ServerLogin(int areaindex);

	void updateLevel(short playerLevel);

	void updateNickName(String playerNickName, int playerIdentity);

	String getNickName();

	String conveyText(String json);

	void receiveMsg(String msg);
}
