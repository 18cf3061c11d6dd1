/*
 * Static setters that each write one dependency into a field of an OtherSettingsFragment. Each
 * method only assigns the passed value to the matching field, so those fields must be reachable
 * from this package; calling a setter again replaces the earlier value, and nothing here checks
 * for null.
 */
package app.documents;

import app.changelog.ChangelogPresenter;
import app.changelog2.ChangelogManager;
import app.navlinks.LinkConfig;
import feedback.reportproblem.ReportProblemHelper;

public abstract class FragmentFieldInjector {
  public static void setNavigator(OtherSettingsFragment instance, ChangelogManager navigator) {
    instance.navigator = navigator;
  }

  public static void setCheckAndShowChangelog(OtherSettingsFragment instance,
      ChangelogPresenter checkAndShowChangelog) {
    instance.checkAndShowChangelog = checkAndShowChangelog;
  }

  public static void setTracker(OtherSettingsFragment instance, LinkConfig tracker) {
    instance.tracker = tracker;
  }

  public static void setEmailBuilder(OtherSettingsFragment instance, ContactEmailSender emailBuilder) {
    instance.emailBuilder = emailBuilder;
  }

  public static void setFavoriteIssueHelper(OtherSettingsFragment instance,
      ReportProblemHelper favoriteIssueHelper) {
    instance.favoriteIssueHelper = favoriteIssueHelper;
  }
}
