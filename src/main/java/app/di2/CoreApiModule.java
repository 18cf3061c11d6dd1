package app.di2;

import de.renmeno.mobile.core.AppServices;

public abstract class CoreApiModule implements me.e_2 {
  /**
   * Returns CoreServices.getCoreApi() typed as AppServices, so that getter's return type must stay
   * compatible.
   */
  public static AppServices provideCoreApi(CoreServices coreServices) {
    return me.h_2.e(coreServices.getCoreApi());
  }
}
