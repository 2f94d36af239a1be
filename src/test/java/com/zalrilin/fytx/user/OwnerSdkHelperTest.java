/*
 * Tests OwnerSdkHelper with the activity from Harness.start. Fetching the channel config from a
 * local Harness.Server decides whether role switching is on. Recording the same role a second time
 * updates its stored row instead of adding one. showChangeUser opens SelectRolesActivity only
 * while switching is on. The config answer arrives asynchronously, so init waits for the helper's
 * log line before the test reads the flag.
 */
package com.zalrilin.fytx.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo15.R;
import com.zalrilin.fytx.Harness;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OwnerSdkHelperTest {
	private Activity activity;

	@Before
	public void start() {
		activity = Harness.start();
	}

	/** init with the config server answering status and body; returns once the answer arrived. */
	private void init(int status, String body) throws Exception {
		// Counts the log lines already written under both tags, because earlier init calls in the
		// same test leave theirs behind; this answer has arrived only once the sum grows past this
		// count.
		int answers = ShadowLog.getLogsForTag("owner").size() + ShadowLog.getLogsForTag("owner--->失败").size();
		try (Harness.Server server = new Harness.Server(status, body)) {
			OwnerSdkHelper.init(activity, "tw7725", "1");
			server.await(1);
			// Polls at most 500 times, 20 ms apart, which is about ten seconds. Each round runs
			// Harness.idle so work posted to the main looper, such as the log write, gets to run.
			for (int i = 0; i < 500 && ShadowLog.getLogsForTag("owner").size()
					+ ShadowLog.getLogsForTag("owner--->失败").size() == answers; i++) {
				Thread.sleep(20);
				Harness.idle();
			}
			// The request path is built from the channel id "tw7725" that was passed to init.
			assertEquals("GET /static/channel/tw7725.json", server.requests.get(0));
		}
	}

	@Test
	public void channelConfigSwitchesRoleChangingOnAndOff() throws Exception {
		init(200, "{\"openZalrilin\":1}");
		assertTrue(OwnerSdkHelper.isShowChangeUser());
		// An answer without the openZalrilin key, coming after one that turned switching on,
		// leaves it on. The 0 that follows turns it off, and a 404 after that doesn't turn it back
		// on.
		init(200, "{}");
		assertTrue(OwnerSdkHelper.isShowChangeUser());
		init(200, "{\"openZalrilin\":0}");
		assertFalse(OwnerSdkHelper.isShowChangeUser());
		init(404, "");
		assertFalse(OwnerSdkHelper.isShowChangeUser());
	}

	@Test
	public void recordingARoleAgainUpdatesIt() {
		// This test never calls init, so the context that record writes through is set directly.
		OwnerSdkHelper.context = activity;
		OwnerSdkHelper.record("oU7", "1", "3", "趙雲", "1024", "10", "7725", "常山");
		OwnerSdkHelper.record("oU7", "1", "4", "馬超", "1024", "5", "7725", "西涼");
		// This is the same role as the first call with only the level changed, so two rows remain
		// and the first keeps its place with level "11".
		OwnerSdkHelper.record("oU7", "1", "3", "趙雲", "1024", "11", "7725", "常山");
		List<UserInfo> roles = new DBImpl().getUserInfos(activity);
		assertEquals(2, roles.size());
		assertEquals("11", roles.get(0).getLevel());
		assertEquals("馬超", roles.get(1).getUserName());
	}

	@Test
	public void changeUserPageListsTheRolesOnlyWhileSwitchingIsOn() throws Exception {
		init(200, "{\"openZalrilin\":0}");
		OwnerSdkHelper.showChangeUser();
		assertNull(shadowOf(activity).getNextStartedActivity());

		OwnerSdkHelper.record("oU7", "1", "3", "趙雲", "1024", "10", "7725", "常山");
		init(200, "{\"openZalrilin\":1}");
		OwnerSdkHelper.showChangeUser();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		// Builds the page from the exact intent that showChangeUser started and runs it through
		// setup, so its list is filled from the stored roles.
		Activity page = Robolectric.buildActivity(SelectRolesActivity.class, opened).setup().get();
		ListView list = (ListView) page.findViewById(R.id.enter_role_listview);
		ListAdapter roles = list.getAdapter();
		assertEquals(1, roles.getCount());
		// Each row joins the eighth, fourth and sixth arguments of record; "常山", "趙雲" and "10"
		// give this text.
		assertEquals("常山  角色名:趙雲 10级  ", ((TextView) roles.getView(0, null, list)).getText().toString());

		page.findViewById(R.id.btn_close).performClick();
		assertTrue(page.isFinishing());
	}
}
