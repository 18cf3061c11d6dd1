package app.di2;

import app.service.ServiceLocator;

public abstract class ServiceLocatorModule implements me.e_2 {
  /**
   * Returns CoreServices.getCoreStore() typed as ServiceLocator. Changing that getter's return
   * type breaks compilation here.
   */
  public static ServiceLocator provideServiceLocator(CoreServices coreServices) {
    return me.h_2.e(coreServices.getCoreStore());
  }
}
