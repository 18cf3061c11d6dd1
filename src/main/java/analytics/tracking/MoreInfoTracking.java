package analytics.tracking;

import app.kotlin.support.a0_2;

/**
 * Singleton for the more_info screen. Every event uses the key "more", with a value naming the
 * page opened.
 */
public final class MoreInfoTracking extends TrackedScreen {
    public static final MoreInfoTracking INSTANCE = new MoreInfoTracking();

    private MoreInfoTracking() {
        super("more_info");
    }

    public final void trackContactUsOpened() {
        track(a0_2.a("more", "contact_us"));
    }

    public final void trackImpressumOpened() {
        track(a0_2.a("more", "impressum"));
    }

    public final void trackLicensesOpened() {
        track(a0_2.a("more", "licenses"));
    }

    public final void trackNewsOpened() {
        // The value is "new", not "news"; changing it changes the reported value.
        track(a0_2.a("more", "new"));
    }

    public final void trackPrivacyOpened() {
        track(a0_2.a("more", "privacy"));
    }

    /**
     * Keep "t&c" verbatim, ampersand included.
     */
    public final void trackTermsOpened() {
        track(a0_2.a("more", "t&c"));
    }
}
