package app.di2;

import core.EndpointsConfigManager;

/**
 * Mirrors ResponseHandlerFactory but builds through createManagementRetrofit, so the two retrofit2.Retrofit
 * instances come from different module methods.
 */
public final class AlternateResponseHandlerFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider okHttpClientProvider;

  private final javax.inject.Provider endpointsConfigManagerProvider;

  private final javax.inject.Provider moshiProvider;

  public AlternateResponseHandlerFactory(NetworkModule module, javax.inject.Provider okHttpClientProvider, javax.inject.Provider endpointsConfigManagerProvider, javax.inject.Provider moshiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.endpointsConfigManagerProvider = endpointsConfigManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  public static AlternateResponseHandlerFactory create(NetworkModule module, javax.inject.Provider okHttpClientProvider, javax.inject.Provider endpointsConfigManagerProvider, javax.inject.Provider moshiProvider) {
    return new AlternateResponseHandlerFactory(module, okHttpClientProvider, endpointsConfigManagerProvider, moshiProvider);
  }

  public static retrofit2.Retrofit createManagementRetrofit(NetworkModule module, dagger.Lazy okHttpClient, EndpointsConfigManager endpointsConfigManager, com.squareup.moshi.Moshi moshi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createManagementRetrofit(okHttpClient, endpointsConfigManager, moshi));
  }

  @Override
  public retrofit2.Retrofit get() {
    // okHttpClientProvider is handed to dagger.internal.DoubleCheck.lazy rather than resolved with get(). The other two
    // providers are cast, and a wrong type throws ClassCastException.
    return createManagementRetrofit(module, dagger.internal.DoubleCheck.lazy(okHttpClientProvider), (EndpointsConfigManager) endpointsConfigManagerProvider.get(), (com.squareup.moshi.Moshi) moshiProvider.get());
  }
}
