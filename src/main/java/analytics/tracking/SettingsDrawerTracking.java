/*
 * One shared instance, named "settings_drawer", sends one Pair per action through the inherited
 * track call. The listener callbacks use the key "report_problem_favorite" with the value "cancel"
 * or "send". The open methods use the section name as the key and "open" as the value.
 */
package analytics.tracking;

import kotlin.TuplesKt;

public final class SettingsDrawerTracking extends TrackedScreen implements SettingsDrawerListener {
    public static final SettingsDrawerTracking INSTANCE = new SettingsDrawerTracking();

    private SettingsDrawerTracking() {
        super("settings_drawer");
    }

    @Override // analytics.tracking.SettingsDrawerListener
    public void onCancelReportProblem() {
        track(TuplesKt.to("report_problem_favorite", "cancel"));
    }

    @Override // analytics.tracking.SettingsDrawerListener
    public void onSendReportProblem() {
        track(TuplesKt.to("report_problem_favorite", "send"));
    }

    /**
     * This method and the other open methods are called directly on the instance, not through
     * SettingsDrawerListener.
     */
    public void openAdacAssistance() {
        track(TuplesKt.to("adac_assistance", "open"));
    }

    public void openFaq() {
        track(TuplesKt.to("faq", "open"));
    }

    public void openFavorites() {
        track(TuplesKt.to("favorites", "open"));
    }

    public void openMore() {
        track(TuplesKt.to("more", "open"));
    }

    public void openSettings() {
        track(TuplesKt.to("settings", "open"));
    }
}
