package app.di2;

import app.auth2.CredentialsProvider;

public abstract class CredentialsProviderModule implements dagger.internal.Factory {
  /**
   * Binds CoreServices.getUserService() as CredentialsProvider, so its return type must stay
   * assignable to that.
   */
  public static CredentialsProvider provideCredentialsProvider(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getUserService());
  }
}
