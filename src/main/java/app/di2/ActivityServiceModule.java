package app.di2;

import app.activity.ActivityTracker;

public abstract class ActivityServiceModule implements dagger.internal.Factory {
  public static ActivityTracker provideActivityService(CoreServices coreServices) {
    // Binds CoreServices.getAnalytics() as ActivityTracker, so its return type must stay
    // assignable to it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getAnalytics());
  }
}
