/*
 * Wires nine separately supplied collaborators into one okhttp3.OkHttpClient. The constructor
 * stores the providers, get() pulls and casts one value from each, and provideApiClient hands them
 * with the module to NetworkModule.createOkHttpClient. The static create and provideApiClient let
 * callers build the factory, or a client, without an existing instance. A null client from the
 * module surfaces as a NullPointerException from checkNotNullFromProvides, never as a null return.
 */
package app.di2;

import android.content.Context;
import app.auth2.AppHeaderInterceptor;
import app.auth2.AuthHeaderInterceptor;
import app.auth2.SessionRefreshAuthenticator;
import core.EndpointsConfigManager;
import com.google.common.base.Optional;
import hostapp.HostAppDetails;

/**
 * Assembles the okhttp3.OkHttpClient client from nine dependencies through NetworkModule.createOkHttpClient.
 * Each get() resolves all nine providers anew, because nothing is cached here.
 */
public final class ApiClientFactory implements dagger.internal.Factory {
  /**
   * Supplies createOkHttpClient, which does the actual building; it is set once and passed as the
   * first argument on every call.
   */
  private final NetworkModule module;

  /**
   * The providers are raw javax.inject.Provider types, so the compiler does not check what they
   * supply; the casts in get() are the only check.
   */
  private final javax.inject.Provider okHttpClientBuilderProvider;

  private final javax.inject.Provider endpointsConfigManagerProvider;

  private final javax.inject.Provider certificatePinnerBuilderProvider;

  private final javax.inject.Provider authHeaderInterceptorProvider;

  private final javax.inject.Provider appHeaderInterceptorProvider;

  private final javax.inject.Provider sessionRefreshAuthenticatorProvider;

  private final javax.inject.Provider contextProvider;

  private final javax.inject.Provider hostAppDetailsProvider;

  /**
   * Must yield a Guava Optional; get() casts only to Optional, so what it wraps is not checked
   * here and is forwarded as is.
   */
  private final javax.inject.Provider optionalInterceptorsProvider;

  /**
   * Stores all ten arguments without null checks; a null provider only fails with
   * NullPointerException when get() calls it.
   */
  public ApiClientFactory(NetworkModule module, javax.inject.Provider okHttpClientBuilderProvider, javax.inject.Provider endpointsConfigManagerProvider, javax.inject.Provider certificatePinnerBuilderProvider, javax.inject.Provider authHeaderInterceptorProvider, javax.inject.Provider appHeaderInterceptorProvider, javax.inject.Provider sessionRefreshAuthenticatorProvider, javax.inject.Provider contextProvider, javax.inject.Provider hostAppDetailsProvider, javax.inject.Provider optionalInterceptorsProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.endpointsConfigManagerProvider = endpointsConfigManagerProvider;
    this.certificatePinnerBuilderProvider = certificatePinnerBuilderProvider;
    this.authHeaderInterceptorProvider = authHeaderInterceptorProvider;
    this.appHeaderInterceptorProvider = appHeaderInterceptorProvider;
    this.sessionRefreshAuthenticatorProvider = sessionRefreshAuthenticatorProvider;
    this.contextProvider = contextProvider;
    this.hostAppDetailsProvider = hostAppDetailsProvider;
    this.optionalInterceptorsProvider = optionalInterceptorsProvider;
  }

  /**
   * Takes its arguments in the same order as the constructor, so positional wiring stays aligned
   * between the two.
   */
  public static ApiClientFactory create(NetworkModule module, javax.inject.Provider okHttpClientBuilderProvider, javax.inject.Provider endpointsConfigManagerProvider, javax.inject.Provider certificatePinnerBuilderProvider, javax.inject.Provider authHeaderInterceptorProvider, javax.inject.Provider appHeaderInterceptorProvider, javax.inject.Provider sessionRefreshAuthenticatorProvider, javax.inject.Provider contextProvider, javax.inject.Provider hostAppDetailsProvider, javax.inject.Provider optionalInterceptorsProvider) {
    return new ApiClientFactory(module, okHttpClientBuilderProvider, endpointsConfigManagerProvider, certificatePinnerBuilderProvider, authHeaderInterceptorProvider, appHeaderInterceptorProvider, sessionRefreshAuthenticatorProvider, contextProvider, hostAppDetailsProvider, optionalInterceptorsProvider);
  }

  /**
   * Forwards the nine values to module.createOkHttpClient in the same order it receives them and
   * rejects a null result.
   */
  public static okhttp3.OkHttpClient provideApiClient(NetworkModule module, okhttp3.OkHttpClient.Builder okHttpClientBuilder, EndpointsConfigManager endpointsConfigManager, okhttp3.CertificatePinner.Builder certificatePinnerBuilder, AuthHeaderInterceptor authHeaderInterceptor, AppHeaderInterceptor appHeaderInterceptor, SessionRefreshAuthenticator sessionRefreshAuthenticator, Context context, HostAppDetails hostAppDetails, Optional optionalInterceptors) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createOkHttpClient(okHttpClientBuilder, endpointsConfigManager, certificatePinnerBuilder, authHeaderInterceptor, appHeaderInterceptor, sessionRefreshAuthenticator, context, hostAppDetails, optionalInterceptors));
  }

  /**
   * Java evaluates arguments left to right, so the dependencies are created in the order of the
   * constructor's provider parameters, from okHttpClientBuilderProvider to
   * optionalInterceptorsProvider.
   */
  @Override
  public okhttp3.OkHttpClient get() {
    // Providers match parameters by position; each provider is named after what it supplies.
    // Reordering the constructor arguments breaks these casts at runtime.
    return provideApiClient(module, (okhttp3.OkHttpClient.Builder) okHttpClientBuilderProvider.get(), (EndpointsConfigManager) endpointsConfigManagerProvider.get(), (okhttp3.CertificatePinner.Builder) certificatePinnerBuilderProvider.get(), (AuthHeaderInterceptor) authHeaderInterceptorProvider.get(), (AppHeaderInterceptor) appHeaderInterceptorProvider.get(), (SessionRefreshAuthenticator) sessionRefreshAuthenticatorProvider.get(), (Context) contextProvider.get(), (HostAppDetails) hostAppDetailsProvider.get(), (Optional) optionalInterceptorsProvider.get());
  }
}
