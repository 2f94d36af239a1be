/*
 * Runs the channel's side of the game from a launcher start, with the native engine's login call
 * replaced by a shadow that records its arguments. Before each test a signed-in account, server 3
 * and player 1024 are put into static state and cleared afterwards; the tests then check login,
 * recharge, user centre, role reporting and exit through what UnionCommon.unionInterface does and
 * what the SDK's statics, logs and alarms hold afterwards.
 */
package com.zalrilin.fytx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solvemex.gamesdk.LoginProActivity;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.UserManager;
import com.zalrilin.util.AndroidHelpTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChannelTest.ShadowAndroidHelpTool.class)
public class ChannelTest {
	/**
	 * The last argument true marks the account the bind dialog is expected for; the account used
	 * later in the role test passes false and gets none.
	 */
	private static final User QUICK = new User("10086", "oU7", "s1gn", "阿斗", "1", "1700000000", "7725", "r9", true);

	/** The game engine's side of the login, which is native. */
	@Implements(AndroidHelpTool.class)
	public static class ShadowAndroidHelpTool {
		/**
		 * Each login the engine would receive, its three arguments joined with "|"; cleared before
		 * every test.
		 */
		static final List<String> logins = new ArrayList<String>();

		@Implementation
		protected static void unionlogingame(String ext, String diffence, String single) {
			logins.add(ext + "|" + diffence + "|" + single);
		}
	}

	@Before
	public void signIn() {
		ShadowAndroidHelpTool.logins.clear();
		LoginProActivity.account = QUICK;
		UnionCommon.serverId = 3;
		UnionCommon.playerId = 1024;
		UnionCommon.playerName = "趙雲";
	}

	@After
	public void signOut() {
		LoginProActivity.account = null;
		UnionCommon.serverId = -1;
	}

	@Test
	public void startLogsTheSignedInAccountIntoTheGame() {
		Harness.start();
		// One start gives exactly one login: the first argument joins the first two User fields
		// with a backquote, the third joins the second and the fourth to seventh fields with
		// underscores.
		assertEquals(Arrays.asList("10086`oU7|s1gn|oU7_阿斗_1_1700000000_7725"), ShadowAndroidHelpTool.logins);

		// With no account signed in, a second start must not log in again, so the count stays 1.
		LoginProActivity.account = null;
		Harness.start();
		assertEquals(1, ShadowAndroidHelpTool.logins.size());
	}

	@Test
	public void rechargeFlagsPaymentFromLevel35() {
		Harness.start();
		UnionCommon.playerLeverl = 35;
		// Level 35 is expected to set payment_flag to 1 and level 34 to 0; the order id joins
		// server id and player id with an underscore, as 3_1024.
		UnionCommon.unionInterface.openRecharge("");
		UnionCommon.playerLeverl = 34;
		UnionCommon.unionInterface.openRecharge("");
		List<ShadowLog.LogItem> pays = ShadowLog.getLogsForTag("DepositsActivity");
		assertEquals("unpaid order=3_1024 extra={\"payment_flag\":1}", pays.get(0).msg);
		assertEquals("unpaid order=3_1024 extra={\"payment_flag\":0}", pays.get(1).msg);
	}

	@Test
	public void userCenterOpensTheLoginAgain() {
		Harness.start();
		UnionCommon.unionInterface.openUserCenter();
		// openUserCenter goes back through login, so the engine sees a second login after the one
		// from start.
		assertEquals(2, ShadowAndroidHelpTool.logins.size());
	}

	@Test
	public void serverAndRoleReachTheSdkOnceAndQuickAccountsAreAskedToBind() {
		Harness.start();
		// The static server id 3 reaches UserManager as a string, and the notice URL is built from
		// role id, server id and user id.
		UnionCommon.unionInterface.ServerLogin(0);
		assertEquals("3", UserManager.serverId);
		assertEquals("http://notice.gamesite.example/card_service/7725/?roleid=1024&serverid=3&userid=10086",
				UserManager.noticeUrl);

		UnionCommon.unionInterface.updateLevel((short) 10);
		assertEquals("1024", UserManager.roleId);
		assertEquals("趙雲", UserManager.roleName);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("綁定遊戲賬號送"));
		// Clearing roleId shows the role is passed only once: a later level update leaves it null.
		UserManager.roleId = null;
		UnionCommon.unionInterface.updateLevel((short) 11);
		assertNull(UserManager.roleId);

		ShadowAlertDialog.reset();
		// An account with false as its last argument gets no bind dialog after a fresh start.
		LoginProActivity.account = new User("10087", "oU8", "s", "n", "0", "1", "7725", "r1", false);
		Harness.start();
		UnionCommon.unionInterface.updateLevel((short) 10);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void confirmingTheSdkExitSchedulesOfflinePushesThenEnds() {
		final Activity activity = Harness.start();
		// Confirming the exit dialog ends the game; idle runs what the click posts on the main
		// looper so the exit happens inside exits.
		Runnable exit = () -> {
			AlarmHelper.exitGame();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Harness.idle();
		};
		assertTrue(Harness.exits(exit));
		assertTrue(activity.isFinishing());
		// 12 and 13 are the two- and four-day offline pushes and 14 to 20 the seven season pushes
		// set by ServiceCommon.
		assertEquals(new TreeSet<String>(Arrays.asList("12", "13", "14", "15", "16", "17", "18", "19", "20")),
				Harness.alarmActions());

		Harness.clearAlarms();
		// With no server chosen the exit still ends the process but sets no alarms.
		UnionCommon.serverId = -1;
		Harness.start();
		assertTrue(Harness.exits(exit));
		assertTrue(Harness.alarmActions().isEmpty());
	}
}
