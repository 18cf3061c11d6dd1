package app.di2;

import hostapp.HostAppDetails;

public abstract class HostAppDetailsModule implements me.e_2 {
  public static HostAppDetails provideHostAppDetails(CoreServices coreServices) {
    // Returns CoreServices.getHostAppDetails(), passed through me.h_2.e, typed as HostAppDetails.
    return me.h_2.e(coreServices.getHostAppDetails());
  }
}
