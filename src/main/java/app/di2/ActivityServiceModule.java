package app.di2;

import app.activity.ActivityService;

public abstract class ActivityServiceModule implements dagger.internal.Factory {
  public static ActivityService provideActivityService(CoreServices coreServices) {
    // Binds CoreServices.getAnalytics() as ActivityService, so its return type must stay
    // assignable to it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getAnalytics());
  }
}
