/*
 * Exposes CoreServices.getCoreApi() as the AppServices binding, rejecting null with
 * NullPointerException.
 */
package app.di2;

import de.renmeno.mobile.core.AppServices;

public abstract class CoreApiModule implements dagger.internal.Factory {
  public static AppServices provideCoreApi(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getCoreApi());
  }
}
