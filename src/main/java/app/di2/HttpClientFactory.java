/*
 * Obtains a ConsentProvider from BindingModule.provideRepository, given a TrackingModule. No state
 * is kept, so each call asks the binding module again.
 */
package app.di2;

import consent.ConsentProvider;
import tracking.TrackingModule;

public abstract class HttpClientFactory implements dagger.internal.Factory {
  public static ConsentProvider provideHttpClient(BindingModule bindingModule,
      TrackingModule trackingModule) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(bindingModule.provideRepository(trackingModule));
  }
}
