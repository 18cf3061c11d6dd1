package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.StartActivity;

import app.update.ApkDownloader;

public abstract class StartActivityBinder {
    /**
     * The field is named updateManager but is typed ApkDownloader.
     */
    public static void injectUpdateManager(StartActivity instance, ApkDownloader updateManager) {
        instance.updateManager = updateManager;
    }
}
