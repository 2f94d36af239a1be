/*
 * Hands a Game's link and name to the system DownloadManager as one queued download, and opens the
 * system list of downloads; neither method checks a result or keeps state.
 */
package com.p7725.downloadmanager.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.p7725.downloadmanager.entity.Game;

/**
 * Downloads through Android's DownloadManager.
 */
public class Common {

	public static void startDownload(Context context, Game game) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(game.getLink()));
		request.setTitle(game.getName());
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		dm.enqueue(request);
	}

	public static void showDownloadList(Context context) {
		// The intent names no component, so the system picks the activity that shows downloads.
		context.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
	}
}
