// Stand-in for the Piwik PRO analytics SDK (not served; no analytics server here), written from this app's calls:
// one instance per process that makes trackers.
package pro.piwik.sdk;

import android.content.Context;

public class Piwik {
    private static Piwik instance;

    private Piwik() {
    }

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) instance = new Piwik();
        return instance;
    }

    public Tracker newTracker(TrackerBuilder builder) {
        return new Tracker(builder.getApiUrl(), builder.getSiteId(), builder.getTrackerName());
    }
}
