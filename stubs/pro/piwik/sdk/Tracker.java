// Stand-in for the Piwik PRO analytics SDK (not served; no analytics server here), written from this app's calls:
// a tracker keeps the screen views it is given in memory while not opted out, and sends nothing.
package pro.piwik.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final String apiUrl;
    private final String siteId;
    private final String name;
    private volatile boolean optOut;
    private final List<String> screenViews = new ArrayList<>();

    Tracker(String apiUrl, String siteId, String name) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.name = name;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public synchronized void trackScreen(String path) {
        if (!optOut) screenViews.add(path);
    }
}
