package app.di2;

import core.EndpointsConfigManager;

/**
 * Produces a retrofit2.Retrofit from NetworkModule.createApiRetrofit. AlternateResponseHandlerFactory has the
 * same shape but calls createManagementRetrofit.
 */
public final class ResponseHandlerFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider requestProvider;

  private final javax.inject.Provider clientProvider;

  private final javax.inject.Provider settingsProvider;

  public ResponseHandlerFactory(NetworkModule module, javax.inject.Provider requestProvider, javax.inject.Provider clientProvider, javax.inject.Provider settingsProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ResponseHandlerFactory create(NetworkModule module, javax.inject.Provider requestProvider, javax.inject.Provider clientProvider, javax.inject.Provider settingsProvider) {
    return new ResponseHandlerFactory(module, requestProvider, clientProvider, settingsProvider);
  }

  public static retrofit2.Retrofit provideResponseHandler(NetworkModule module, dagger.Lazy requestConfig, EndpointsConfigManager endpointsConfigManager, com.squareup.moshi.Moshi moshi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createApiRetrofit(requestConfig, endpointsConfigManager, moshi));
  }

  @Override
  public retrofit2.Retrofit get() {
    // Only requestProvider is passed to dagger.internal.DoubleCheck.lazy instead of being resolved with get().
    // clientProvider must yield EndpointsConfigManager and settingsProvider com.squareup.moshi.Moshi.
    return provideResponseHandler(module, dagger.internal.DoubleCheck.lazy(requestProvider), (EndpointsConfigManager) clientProvider.get(), (com.squareup.moshi.Moshi) settingsProvider.get());
  }
}
