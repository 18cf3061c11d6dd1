/*
 * Feeds an AuthHeaderInterceptor, an okhttp3.CertificatePinner.Builder and an
 * HttpStatusInterceptor into AppModule.provideOkHttpClientBuilder to produce an
 * OkHttpClient.Builder. Its output type matches the builder that ApiClientFactory takes as its
 * first dependency, and its pinner input matches what AuthTokenProviderFactory produces.
 */
package app.di2;

import app.auth2.AuthHeaderInterceptor;
import network.http.HttpStatusInterceptor;

/**
 * Builds a okhttp3.OkHttpClient.Builder from module.provideOkHttpClientBuilder. Nothing is stored here, so each
 * get() resolves all three providers again.
 */
public final class RouteSessionFactory implements dagger.internal.Factory {
  /**
   * Does the building; the three providers below only supply its arguments.
   */
  private final AppModule module;
  private final javax.inject.Provider authHeaderInterceptorProvider;
  /**
   * Expected to supply a CertificatePinner.Builder, but as a raw provider it is only checked by
   * the cast in get().
   */
  private final javax.inject.Provider certificatePinnerBuilderProvider;
  private final javax.inject.Provider httpStatusInterceptorProvider;

  /**
   * Keeps the providers in the same positions that get() later casts them in; nothing is validated
   * at construction.
   */
  public RouteSessionFactory(AppModule module, javax.inject.Provider authHeaderInterceptorProvider, javax.inject.Provider certificatePinnerBuilderProvider, javax.inject.Provider httpStatusInterceptorProvider) {
    this.module = module;
    this.authHeaderInterceptorProvider = authHeaderInterceptorProvider;
    this.certificatePinnerBuilderProvider = certificatePinnerBuilderProvider;
    this.httpStatusInterceptorProvider = httpStatusInterceptorProvider;
  }

  public static RouteSessionFactory create(AppModule module, javax.inject.Provider authHeaderInterceptorProvider, javax.inject.Provider certificatePinnerBuilderProvider, javax.inject.Provider httpStatusInterceptorProvider) {
    return new RouteSessionFactory(module, authHeaderInterceptorProvider, certificatePinnerBuilderProvider, httpStatusInterceptorProvider);
  }

  /**
   * Delegates to the module and rejects a null builder with NullPointerException. Each get() calls
   * the module again, so whether builders are shared depends on provideOkHttpClientBuilder, not on
   * this class.
   */
  public static okhttp3.OkHttpClient.Builder provideOkHttpClientBuilder(AppModule module, AuthHeaderInterceptor authHeaderInterceptor, okhttp3.CertificatePinner.Builder certificatePinnerBuilder, HttpStatusInterceptor httpStatusInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOkHttpClientBuilder(authHeaderInterceptor, certificatePinnerBuilder, httpStatusInterceptor));
  }

  @Override
  public okhttp3.OkHttpClient.Builder get() {
    // Providers match parameters by constructor position. authHeaderInterceptorProvider must yield
    // AuthHeaderInterceptor, certificatePinnerBuilderProvider okhttp3.CertificatePinner.Builder and
    // httpStatusInterceptorProvider HttpStatusInterceptor, or the cast throws ClassCastException.
    return provideOkHttpClientBuilder(module, (AuthHeaderInterceptor) authHeaderInterceptorProvider.get(), (okhttp3.CertificatePinner.Builder) certificatePinnerBuilderProvider.get(), (HttpStatusInterceptor) httpStatusInterceptorProvider.get());
  }
}
