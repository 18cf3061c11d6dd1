package app.di2;

import app.auth2.AuthHeaderInterceptor;
import network.http.HttpStatusInterceptor;

/**
 * Builds a okhttp3.OkHttpClient.Builder from module.provideOkHttpClientBuilder. Nothing is stored here, so each
 * get() resolves all three providers again.
 */
public final class RouteSessionFactory implements dagger.internal.Factory {
  private final AppModule module;
  private final javax.inject.Provider connectionProvider;
  private final javax.inject.Provider routeProvider;
  private final javax.inject.Provider settingsProvider;

  public RouteSessionFactory(AppModule module, javax.inject.Provider connectionProvider, javax.inject.Provider routeProvider, javax.inject.Provider settingsProvider) {
    this.module = module;
    this.connectionProvider = connectionProvider;
    this.routeProvider = routeProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RouteSessionFactory create(AppModule module, javax.inject.Provider connectionProvider, javax.inject.Provider routeProvider, javax.inject.Provider settingsProvider) {
    return new RouteSessionFactory(module, connectionProvider, routeProvider, settingsProvider);
  }

  /**
   * Static, so the builder can be made without a factory instance. get() routes through here, so
   * both paths build it the same way.
   */
  public static okhttp3.OkHttpClient.Builder provideRouteSession(AppModule module, AuthHeaderInterceptor authHeaderInterceptor, okhttp3.CertificatePinner.Builder clientConfig, HttpStatusInterceptor httpStatusInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOkHttpClientBuilder(authHeaderInterceptor, clientConfig, httpStatusInterceptor));
  }

  @Override
  public okhttp3.OkHttpClient.Builder get() {
    // Providers match parameters by constructor position. connectionProvider must yield
    // AuthHeaderInterceptor, routeProvider okhttp3.CertificatePinner.Builder and settingsProvider HttpStatusInterceptor,
    // or the cast throws ClassCastException.
    return provideRouteSession(module, (AuthHeaderInterceptor) connectionProvider.get(), (okhttp3.CertificatePinner.Builder) routeProvider.get(), (HttpStatusInterceptor) settingsProvider.get());
  }
}
