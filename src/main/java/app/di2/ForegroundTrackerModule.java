/*
 * Binds CoreServices.getFeatureFlags() as ForegroundTracker, so its return type must stay
 * assignable to ForegroundTracker.
 */
package app.di2;

import app.lifecycle.ForegroundTracker;

public abstract class ForegroundTrackerModule implements dagger.internal.Factory {
  public static ForegroundTracker provideForegroundTracker(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getFeatureFlags());
  }
}
