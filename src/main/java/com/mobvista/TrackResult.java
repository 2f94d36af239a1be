package com.mobvista;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The install server's answer: its JSON text and the retention days that it names.
 */
final class TrackResult {
    final String json;
    final int retention;

    private TrackResult(String json, int retention) {
        this.json = json;
        this.retention = retention;
    }

    /** An answer that names no retention keeps the current one. */
    static TrackResult parse(String json) {
        int retention = Tracker.retentionDays;
        try {
            retention = new JSONObject(json).optInt("retention", retention);
        } catch (JSONException e) {
            // not JSON: the current retention stays
        }
        return new TrackResult(json, retention);
    }
}
