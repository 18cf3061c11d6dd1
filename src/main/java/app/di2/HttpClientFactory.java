package app.di2;

import consent.ConsentService;
import tracking.TrackingModule;

public abstract class HttpClientFactory implements dagger.internal.Factory {
  /**
   * Yields the ConsentService from bindingModule.provideRepository(trackingModule). Both modules
   * are passed in per call and never held.
   */
  public static ConsentService provideHttpClient(BindingModule bindingModule,
      TrackingModule trackingModule) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(bindingModule.provideRepository(trackingModule));
  }
}
