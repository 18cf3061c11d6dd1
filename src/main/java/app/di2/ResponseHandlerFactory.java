/*
 * Supplies a retrofit2.Retrofit without creating the HTTP client up front, so building it does not
 * force the okhttp3 client to be built unless NetworkModule.createApiRetrofit asks for it.
 */
package app.di2;

import core.EndpointsConfigManager;

/**
 * Produces a retrofit2.Retrofit from NetworkModule.createApiRetrofit. AlternateResponseHandlerFactory has the
 * same shape but calls createManagementRetrofit.
 */
public final class ResponseHandlerFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  /**
   * Wrapped in a new DoubleCheck Lazy on each get(), so the client is resolved at most once per
   * Retrofit built, not once overall.
   */
  private final javax.inject.Provider okHttpClientProvider;

  private final javax.inject.Provider endpointsConfigManagerProvider;

  private final javax.inject.Provider moshiProvider;

  /**
   * Stores the providers unchecked; their order must match the static create and the argument
   * order of createApiRetrofit.
   */
  public ResponseHandlerFactory(NetworkModule module, javax.inject.Provider okHttpClientProvider, javax.inject.Provider endpointsConfigManagerProvider, javax.inject.Provider moshiProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.endpointsConfigManagerProvider = endpointsConfigManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  public static ResponseHandlerFactory create(NetworkModule module, javax.inject.Provider okHttpClientProvider, javax.inject.Provider endpointsConfigManagerProvider, javax.inject.Provider moshiProvider) {
    return new ResponseHandlerFactory(module, okHttpClientProvider, endpointsConfigManagerProvider, moshiProvider);
  }

  /**
   * Takes the client as a Lazy, so the module decides when, or whether, to call its get(); a null
   * Retrofit throws NullPointerException.
   */
  public static retrofit2.Retrofit createApiRetrofit(NetworkModule module, dagger.Lazy okHttpClient, EndpointsConfigManager endpointsConfigManager, com.squareup.moshi.Moshi moshi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createApiRetrofit(okHttpClient, endpointsConfigManager, moshi));
  }

  @Override
  public retrofit2.Retrofit get() {
    // Only okHttpClientProvider is passed to dagger.internal.DoubleCheck.lazy instead of being resolved with get().
    // endpointsConfigManagerProvider must yield EndpointsConfigManager and moshiProvider com.squareup.moshi.Moshi.
    return createApiRetrofit(module, dagger.internal.DoubleCheck.lazy(okHttpClientProvider), (EndpointsConfigManager) endpointsConfigManagerProvider.get(), (com.squareup.moshi.Moshi) moshiProvider.get());
  }
}
