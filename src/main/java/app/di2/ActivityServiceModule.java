package app.di2;

import app.activity.ActivityService;

public abstract class ActivityServiceModule implements me.e_2 {
  public static ActivityService provideActivityService(CoreServices coreServices) {
    // Binds CoreServices.getAnalytics() as ActivityService, so its return type must stay
    // assignable to it.
    return me.h_2.e(coreServices.getAnalytics());
  }
}
