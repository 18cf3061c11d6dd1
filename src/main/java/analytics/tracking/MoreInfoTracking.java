/*
 * A single shared instance, created under the screen name "more_info", records which entry was
 * opened. Each method passes one Kotlin Pair keyed "more" to the inherited track call, with a
 * per-entry value such as "licenses" or "t&c".
 */
package analytics.tracking;

import kotlin.TuplesKt;

public final class MoreInfoTracking extends TrackedScreen {
    /**
     * The private constructor makes this field the only instance.
     */
    public static final MoreInfoTracking INSTANCE = new MoreInfoTracking();

    private MoreInfoTracking() {
        super("more_info");
    }

    public final void trackContactUsOpened() {
        track(TuplesKt.to("more", "contact_us"));
    }

    public final void trackImpressumOpened() {
        track(TuplesKt.to("more", "impressum"));
    }

    public final void trackLicensesOpened() {
        track(TuplesKt.to("more", "licenses"));
    }

    public final void trackNewsOpened() {
        track(TuplesKt.to("more", "new"));
    }

    public final void trackPrivacyOpened() {
        track(TuplesKt.to("more", "privacy"));
    }

    public final void trackTermsOpened() {
        track(TuplesKt.to("more", "t&c"));
    }
}
