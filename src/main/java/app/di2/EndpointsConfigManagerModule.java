/*
 * Exposes CoreServices.getConfig() as the EndpointsConfigManager binding; a null config throws
 * NullPointerException at provision.
 */
package app.di2;

import core.EndpointsConfigManager;

public abstract class EndpointsConfigManagerModule implements dagger.internal.Factory {
  public static EndpointsConfigManager provideEndpointsConfigManager(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getConfig());
  }
}
