package app.di2;

import core.EndpointsConfigManager;

/**
 * Mirrors ResponseHandlerFactory but builds through createManagementRetrofit, so the two retrofit2.Retrofit
 * instances come from different module methods.
 */
public final class AlternateResponseHandlerFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider requestProvider;

  private final javax.inject.Provider clientProvider;

  private final javax.inject.Provider settingsProvider;

  public AlternateResponseHandlerFactory(NetworkModule module, javax.inject.Provider requestProvider, javax.inject.Provider clientProvider, javax.inject.Provider settingsProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static AlternateResponseHandlerFactory create(NetworkModule module, javax.inject.Provider requestProvider, javax.inject.Provider clientProvider, javax.inject.Provider settingsProvider) {
    return new AlternateResponseHandlerFactory(module, requestProvider, clientProvider, settingsProvider);
  }

  public static retrofit2.Retrofit provideAlternateResponseHandler(NetworkModule module, dagger.Lazy requestConfig, EndpointsConfigManager endpointsConfigManager, com.squareup.moshi.Moshi moshi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createManagementRetrofit(requestConfig, endpointsConfigManager, moshi));
  }

  @Override
  public retrofit2.Retrofit get() {
    // requestProvider is handed to dagger.internal.DoubleCheck.lazy rather than resolved with get(). The other two
    // providers are cast, and a wrong type throws ClassCastException.
    return provideAlternateResponseHandler(module, dagger.internal.DoubleCheck.lazy(requestProvider), (EndpointsConfigManager) clientProvider.get(), (com.squareup.moshi.Moshi) settingsProvider.get());
  }
}
