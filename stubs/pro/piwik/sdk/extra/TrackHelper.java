// Stand-in for the Piwik PRO analytics SDK (not served; no analytics server here), written from this app's calls:
// builds a screen view and hands it to a tracker.
package pro.piwik.sdk.extra;

import android.app.Activity;

import pro.piwik.sdk.Tracker;

public class TrackHelper {
    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(Activity activity) {
        return new Screen(activity.getClass().getSimpleName());
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public static class Screen {
        private String path;

        Screen(String path) {
            this.path = path;
        }

        public Screen title(String title) {
            if (title != null) path = title;
            return this;
        }

        public void with(Tracker tracker) {
            tracker.trackScreen(path);
        }
    }
}
