/*
 * Stores the first-launch time, loads the saved retention into Tracker, and only when
 * Tracker.shouldTrack agrees builds the install URL for the campaign and hands it, with
 * Tracker.handler, to InstallReporter.
 */
package com.mobvista;

import android.content.Context;

/**
 * Records the first launch and, while Tracker.shouldTrack allows, reports the install.
 */
final class TrackRunnable implements Runnable {
    private final Context context;
    private final String campaignId;

    TrackRunnable(Context context, String campaignId) {
        this.context = context;
        this.campaignId = campaignId;
    }

    @Override
    public void run() {
        Tracker.saveFirstTimeIfUnset();
        // Refreshed before shouldTrack so a retention saved since the last run takes effect; the
        // test raises "retent" to 5 and the next call then reports.
        Tracker.retentionDays = Tracker.getRetention();
        if(Tracker.shouldTrack(context)) {
            new InstallReporter().trackInstall(Tracker.buildTrackUrl(context, campaignId), Tracker.handler);
        }
    }
}
