// Stand-in for the Piwik PRO analytics SDK (not served; no analytics server here), written from this app's calls:
// the settings a tracker is built from.
package pro.piwik.sdk;

public class TrackerBuilder {
    private final String apiUrl;
    private final String siteId;
    private final String trackerName;

    public TrackerBuilder(String apiUrl, String siteId, String trackerName) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.trackerName = trackerName;
    }

    String getApiUrl() {
        return apiUrl;
    }

    String getSiteId() {
        return siteId;
    }

    String getTrackerName() {
        return trackerName;
    }
}
