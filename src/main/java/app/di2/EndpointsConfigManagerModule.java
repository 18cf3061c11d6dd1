package app.di2;

import core.EndpointsConfigManager;

public abstract class EndpointsConfigManagerModule implements me.e_2 {
  /**
   * Returns CoreServices.getConfig() typed as EndpointsConfigManager, so that getter's return type
   * must stay assignable.
   */
  public static EndpointsConfigManager provideEndpointsConfigManager(CoreServices coreServices) {
    return me.h_2.e(coreServices.getConfig());
  }
}
