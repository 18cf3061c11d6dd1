package settings.traffic;

import de.renmeno.mobile.navigation.settings.SettingsActivity;

/** Injects the app settings screen; the app's activity component implements it. */
public interface TrafficSettingsInjector {
  void inject(SettingsActivity activity);
}
