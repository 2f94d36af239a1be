/*
 * Checks WebLayoutBase's page: its header texts, that a load error sends the WebView to the
 * bundled error page, which must exist among the assets, and that Back walks the history down to
 * the first page.
 */
package com.solvemex.gamesdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebLayoutBaseTest {

	@Test
	public void pageShowsItsHeadFallsBackToTheErrorPageAndGoesBackToTheFirstPage() throws Exception {
		WebLayoutBase activity = Robolectric.setupActivity(WebLayoutBase.class);
		assertEquals("返回", activity.backButton.getText().toString());
		assertEquals("商城", activity.titleTextView.getText().toString());

		ShadowWebView web = shadowOf(activity.webView);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the client is expected to load the local error
		// page in response.
		web.getWebViewClient().onReceivedError(activity.webView, -2, "host lookup", "http://store.example/");
		assertEquals("file:///android_asset/html/error/error.html", web.getLastLoadedUrl());
		// Only the first line is read, enough to show the asset exists and is an HTML document.
		String page = new BufferedReader(new InputStreamReader(activity.getAssets().open("html/error/error.html"), "UTF-8"))
				.readLine();
		assertTrue(page.startsWith("<!DOCTYPE html>"));

		// the pages the player went through
		web.pushEntryToHistory("http://store.example/");
		web.pushEntryToHistory("http://store.example/item");
		web.pushEntryToHistory("http://store.example/pay");
		// With three history entries, reaching the first takes two goBack calls; true means the
		// activity handled the key itself.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("http://store.example/", activity.webView.getUrl());
		assertEquals(2, web.getGoBackInvocations());
	}
}
