package com.zalrilin.fytx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalrilin.util.AndroidHelpTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn test -Dtest=StartTest` launches the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTheGameWithItsHelpersAndChannel() {
		UnionCommon.userCenterName = "";
		Activity activity = Harness.start();

		assertTrue(activity instanceof WelcomeView);
		assertSame(activity, AlarmHelper.ctx);
		assertSame(activity, AndroidHelpTool.getActivity());
		assertTrue(UnionCommon.unionInterface instanceof ZALRILINInterface);
		// initSDK asked the channel to log in
		assertEquals("賬號管理", UnionCommon.userCenterName);
	}
}
