package com.mobvista;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Saves a reported install on the main thread, so that the day is tracked once.
 */
final class TrackHandler extends Handler {

    TrackHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == Tracker.INSTALL_SUCCESS) {
            TrackResult result = (TrackResult) msg.obj;
            Tracker.saveInstallInfo(result.json);
            Tracker.saveCurrentDate(Tracker.context);
            Tracker.setRetention(result.retention);
            Tracker.reported = true;
        }
    }
}
