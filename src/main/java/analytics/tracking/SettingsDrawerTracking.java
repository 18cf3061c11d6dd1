package analytics.tracking;

import app.kotlin.support.a0_2;

/**
 * Singleton for settings_drawer. Each open method sends one pair keyed by the section, with the
 * value "open".
 */
public final class SettingsDrawerTracking extends TrackedScreen implements SettingsDrawerListener {
    public static final SettingsDrawerTracking INSTANCE = new SettingsDrawerTracking();

    private SettingsDrawerTracking() {
        super("settings_drawer");
    }

    /**
     * Both report-problem events share the report_problem_favorite key; only the value, cancel or
     * send, differs.
     */
    @Override // analytics.tracking.SettingsDrawerListener
    public void onCancelReportProblem() {
        track(a0_2.a("report_problem_favorite", "cancel"));
    }

    @Override // analytics.tracking.SettingsDrawerListener
    public void onSendReportProblem() {
        track(a0_2.a("report_problem_favorite", "send"));
    }

    public void openAdacAssistance() {
        track(a0_2.a("adac_assistance", "open"));
    }

    public void openFaq() {
        track(a0_2.a("faq", "open"));
    }

    public void openFavorites() {
        track(a0_2.a("favorites", "open"));
    }

    public void openMore() {
        track(a0_2.a("more", "open"));
    }

    public void openSettings() {
        track(a0_2.a("settings", "open"));
    }
}
