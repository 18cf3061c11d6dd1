/*
 * Binds CoreServices.getCoreStore() as ServiceLocator, throwing NullPointerException if the store
 * is null.
 */
package app.di2;

import app.service.ServiceLocator;

public abstract class ServiceLocatorModule implements dagger.internal.Factory {
  public static ServiceLocator provideServiceLocator(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getCoreStore());
  }
}
