/*
 * Drives DownloadManagerActivity through its buttons with Robolectric: an empty address shows a
 * toast and queues nothing, a typed address is queued with its title, and the show button asks for
 * the system downloads list.
 */
package com.p7725.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

	@Test
	public void downloadEnqueuesTheTypedAddressAndShowOpensTheList() {
		DownloadManagerActivity activity = Robolectric.setupActivity(DownloadManagerActivity.class);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));

		// The url field is still empty, so this click must only show the toast.
		activity.download.performClick();
		assertEquals("下载地址不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, downloads.getRequestCount());

		((EditText) activity.findViewById(activity.getResources().getIdentifier("url", "id", activity.getPackageName())))
				.setText("http://static.example/gamebox/yewang.apk");
		activity.download.performClick();
		assertEquals(1, downloads.getRequestCount());
		assertEquals("http://static.example/gamebox/yewang.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
		assertEquals("夜王", shadowOf(downloads.getRequest(0)).getTitle());

		activity.show.performClick();
		// Robolectric records the intent the activity asked to start instead of launching it; this
		// takes that intent.
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, list.getAction());
	}
}
