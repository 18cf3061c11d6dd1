/*
 * Two static helpers assign an ApkDownloader and a ConnectionStatusFlow directly to a
 * StartActivity's fields. Each writes a separate field, so the order of the two calls does not
 * matter.
 */
package app.onboarding2;

import de.renmeno.mobile.navigation.ui.onboarding.StartActivity;

import app.update.ApkDownloader;
import androidauto.ConnectionStatusFlow;

public abstract class StartActivityBinder {
    public static void injectUpdateManager(StartActivity instance, ApkDownloader updateManager) {
        instance.updateManager = updateManager;
    }

    public static void injectAndroidAutoManager(StartActivity instance, ConnectionStatusFlow androidAutoManager) {
        instance.androidAutoManager = androidAutoManager;
    }
}
