package app.di2;

import app.lifecycle.ForegroundTracker;

public abstract class ForegroundTrackerModule implements me.e_2 {
  /**
   * Binds CoreServices.getFeatureFlags() as ForegroundTracker. The bound type comes from the
   * return type, not the getter name.
   */
  public static ForegroundTracker provideForegroundTracker(CoreServices coreServices) {
    return me.h_2.e(coreServices.getFeatureFlags());
  }
}
