/*
 * Static fields that the game and the channel code set and read, plus the calls the game makes
 * into the channel through unionInterface, which GameActivityBase assigns in onCreate. reLoginGame
 * and ExitGame go through unionInterface, so they need that onCreate to have run first; loginGame
 * goes to the engine side through AndroidHelpTool instead.
 */
package com.zalrilin.fytx;

import com.zalrilin.util.AndroidHelpTool;

/**
 * State that the game and the channel share, and the game's way to the channel's calls.
 */
public class UnionCommon {
	/**
	 * A format with one %s, filled with the game name.
	 */
	public static final String EXIT_CONFIRM_FORMAT = "您确定要退出%s吗？";
	public static final String CONFIRM_TEXT = "确定";

	public static String GameName = "";
	public static boolean doSomethingbeforeExit = false;
	public static boolean ShowExitView = false;
	public static boolean isMacAndImei = false;
	public static boolean isShowUserCenter = false;
	public static String userCenterName = "";
	public static int playerLeverl = 0;
	public static int playerId = 0;
	public static String playerName = "";
	/** -1 until the game chooses a server. */
	public static int serverId = -1;
	public static UnionInterface unionInterface;

	public static void init(boolean showExitView, boolean macAndImei, boolean showUserCenter) {
		ShowExitView = showExitView;
		isMacAndImei = macAndImei;
		isShowUserCenter = showUserCenter;
	}

	public static void setUserCenterState(boolean show, String name) {
		isShowUserCenter = show;
		userCenterName = name;
	}

	public static void reLoginGame() {
		unionInterface.openLogin();
	}

	public static void loginGame(String ext, String diffence, String single) {
		AndroidHelpTool.unionlogingame(ext, diffence, single);
	}

	/**
	 * With doSomethingbeforeExit set, the channel ends the game; otherwise the current activity
	 * finishes and the process exits with status 0.
	 */
	public static void ExitGame() {
		if (doSomethingbeforeExit) {
			unionInterface.GameExit();
		} else {
			AndroidHelpTool.getActivity().finish();
			System.exit(0);
		}
	}
}
