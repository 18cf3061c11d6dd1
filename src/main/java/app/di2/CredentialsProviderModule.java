package app.di2;

import app.auth2.CredentialsProvider;

public abstract class CredentialsProviderModule implements me.e_2 {
  /**
   * Binds CoreServices.getRoutingService() as CredentialsProvider, so its return type must stay
   * assignable to that.
   */
  public static CredentialsProvider provideCredentialsProvider(CoreServices coreServices) {
    return me.h_2.e(coreServices.getRoutingService());
  }
}
