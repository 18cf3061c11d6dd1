/*
 * Binds CoreServices.getAccountService() as ApiServiceFactory; its return type must stay
 * assignable, and null throws NullPointerException.
 */
package app.di2;

import app.network.ApiServiceFactory;

public abstract class ServiceFactoryModule implements dagger.internal.Factory {
  public static ApiServiceFactory provideServiceFactory(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getAccountService());
  }
}
