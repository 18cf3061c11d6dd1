/*
 * Holds no state, only one static binding. A null coreServices throws NullPointerException when
 * getHostAppDetails is called, before the not-null check is reached.
 */
package app.di2;

import hostapp.HostAppDetails;

public abstract class HostAppDetailsModule implements dagger.internal.Factory {
  public static HostAppDetails provideHostAppDetails(CoreServices coreServices) {
    // Returns CoreServices.getHostAppDetails(), passed through dagger.internal.Preconditions.checkNotNullFromProvides, typed as HostAppDetails.
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getHostAppDetails());
  }
}
