package debuginjection;

import de.renmeno.mobile.navigation.ui.debug.DebugActivity;

/** Injects the debug info screen; the app's activity component implements it. */
public interface DebugActivityInjector {
  void injectDebugActivity(DebugActivity activity);
}
