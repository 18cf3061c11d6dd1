package app.changelog;

import de.renmeno.mobile.navigation.ui.changes.changeLog.ChangelogActivity;

/**
 * Injects the changelog screen; the app's object graph implements it.
 */
public interface ChangelogInjector {
    void inject(ChangelogActivity activity);
}
