package app.di2;

import app.network.ServiceFactory;

public abstract class ServiceFactoryModule implements me.e_2 {
  /**
   * Returns CoreServices.getAccountService() typed as ServiceFactory, so that getter's return type
   * must stay assignable.
   */
  public static ServiceFactory provideServiceFactory(CoreServices coreServices) {
    return me.h_2.e(coreServices.getAccountService());
  }
}
