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
  private final NetworkModule module;

  private final javax.inject.Provider clientConfigProvider;

  private final javax.inject.Provider requestProvider;

  private final javax.inject.Provider routeProvider;

  private final javax.inject.Provider cacheProvider;

  private final javax.inject.Provider sessionProvider;

  private final javax.inject.Provider authProvider;

  private final javax.inject.Provider contextProvider;

  private final javax.inject.Provider trackingProvider;

  private final javax.inject.Provider localeProvider;

  /**
   * Constructor argument order decides which provider feeds which parameter of provideApiClient.
   * Keep it in step with the casts in get().
   */
  public ApiClientFactory(NetworkModule module, javax.inject.Provider clientConfigProvider, javax.inject.Provider requestProvider, javax.inject.Provider routeProvider, javax.inject.Provider cacheProvider, javax.inject.Provider sessionProvider, javax.inject.Provider authProvider, javax.inject.Provider contextProvider, javax.inject.Provider trackingProvider, javax.inject.Provider localeProvider) {
    this.module = module;
    this.clientConfigProvider = clientConfigProvider;
    this.requestProvider = requestProvider;
    this.routeProvider = routeProvider;
    this.cacheProvider = cacheProvider;
    this.sessionProvider = sessionProvider;
    this.authProvider = authProvider;
    this.contextProvider = contextProvider;
    this.trackingProvider = trackingProvider;
    this.localeProvider = localeProvider;
  }

  public static ApiClientFactory create(NetworkModule module, javax.inject.Provider clientConfigProvider, javax.inject.Provider requestProvider, javax.inject.Provider routeProvider, javax.inject.Provider cacheProvider, javax.inject.Provider sessionProvider, javax.inject.Provider authProvider, javax.inject.Provider contextProvider, javax.inject.Provider trackingProvider, javax.inject.Provider localeProvider) {
    return new ApiClientFactory(module, clientConfigProvider, requestProvider, routeProvider, cacheProvider, sessionProvider, authProvider, contextProvider, trackingProvider, localeProvider);
  }

  public static okhttp3.OkHttpClient provideApiClient(NetworkModule module, okhttp3.OkHttpClient.Builder sessionConfig, EndpointsConfigManager endpointsConfigManager, okhttp3.CertificatePinner.Builder clientConfig, AuthHeaderInterceptor authHeaderInterceptor, AppHeaderInterceptor appHeaderInterceptor, SessionRefreshAuthenticator sessionRefreshAuthenticator, Context context, HostAppDetails hostAppDetails, Optional distanceResult) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createOkHttpClient(sessionConfig, endpointsConfigManager, clientConfig, authHeaderInterceptor, appHeaderInterceptor, sessionRefreshAuthenticator, context, hostAppDetails, distanceResult));
  }

  @Override
  public okhttp3.OkHttpClient get() {
    // Providers match parameters by position, not by field name. cacheProvider supplies the
    // AuthHeaderInterceptor, sessionProvider the AppHeaderInterceptor, authProvider the
    // SessionRefreshAuthenticator, trackingProvider HostAppDetails and localeProvider
    // DistanceResult. Reordering the constructor arguments breaks these casts at runtime.
    return provideApiClient(module, (okhttp3.OkHttpClient.Builder) clientConfigProvider.get(), (EndpointsConfigManager) requestProvider.get(), (okhttp3.CertificatePinner.Builder) routeProvider.get(), (AuthHeaderInterceptor) cacheProvider.get(), (AppHeaderInterceptor) sessionProvider.get(), (SessionRefreshAuthenticator) authProvider.get(), (Context) contextProvider.get(), (HostAppDetails) trackingProvider.get(), (Optional) localeProvider.get());
  }
}
