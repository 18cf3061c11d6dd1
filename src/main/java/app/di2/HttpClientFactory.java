package app.di2;

import consent.ConsentService;
import tracking.TrackingModule;

public abstract class HttpClientFactory implements me.e_2 {
  /**
   * Yields the ConsentService from bindingModule.provideRepository(trackingModule). Both modules
   * are passed in per call and never held.
   */
  public static ConsentService provideHttpClient(BindingModule bindingModule,
      TrackingModule trackingModule) {
    return me.h_2.e(bindingModule.provideRepository(trackingModule));
  }
}
