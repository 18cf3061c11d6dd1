/*
 * Two callbacks, one for cancelling and one for sending a problem report.
 */
package analytics.tracking;

public interface SettingsDrawerListener {
    void onCancelReportProblem();

    void onSendReportProblem();
}
