/*
 * Runs one HTTP GET on its own thread for an InstallReporter and, when the body is non-empty,
 * parses it and hands it back as an INSTALL_SUCCESS message.
 */
package com.mobvista;

import android.os.Message;
import android.text.TextUtils;

final class FetchTask extends Thread {
    final InstallReporter reporter;
    private String url;

    public FetchTask(InstallReporter reporter, String url) {
        this.reporter = reporter;
        this.url = url;
    }

    @Override
    public final void run() {
        String jsonStr = InstallReporter.httpGet(url);
        // A failed request or a non-200 reply yields null, so no message is sent.
        if(!TextUtils.isEmpty(jsonStr)) {
            TrackResult result = TrackResult.parse(jsonStr);
            Message msg = new Message();
            msg.what = Tracker.INSTALL_SUCCESS;
            msg.obj = result;
            reporter.sendResult(msg);
        }
    }
}
