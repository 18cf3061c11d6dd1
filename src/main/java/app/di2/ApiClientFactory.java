package app.di2;

import android.content.Context;
import app.auth2.AppHeaderInterceptor;
import app.auth2.AuthHeaderInterceptor;
import app.auth2.SessionRefreshAuthenticator;
import core.EndpointsConfigManager;
import distance.DistanceResult;
import hostapp.HostAppDetails;

/**
 * Assembles the cv.z_2 client from nine dependencies through NetworkModule.createOkHttpClient.
 * Each get() resolves all nine providers anew, because nothing is cached here.
 */
public final class ApiClientFactory implements me.e_2 {
  private final NetworkModule module;

  private final xs.a_2 clientConfigProvider;

  private final xs.a_2 requestProvider;

  private final xs.a_2 routeProvider;

  private final xs.a_2 cacheProvider;

  private final xs.a_2 sessionProvider;

  private final xs.a_2 authProvider;

  private final xs.a_2 contextProvider;

  private final xs.a_2 trackingProvider;

  private final xs.a_2 localeProvider;

  /**
   * Constructor argument order decides which provider feeds which parameter of provideApiClient.
   * Keep it in step with the casts in get().
   */
  public ApiClientFactory(NetworkModule module, xs.a_2 clientConfigProvider, xs.a_2 requestProvider, xs.a_2 routeProvider, xs.a_2 cacheProvider, xs.a_2 sessionProvider, xs.a_2 authProvider, xs.a_2 contextProvider, xs.a_2 trackingProvider, xs.a_2 localeProvider) {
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

  public static ApiClientFactory create(NetworkModule module, xs.a_2 clientConfigProvider, xs.a_2 requestProvider, xs.a_2 routeProvider, xs.a_2 cacheProvider, xs.a_2 sessionProvider, xs.a_2 authProvider, xs.a_2 contextProvider, xs.a_2 trackingProvider, xs.a_2 localeProvider) {
    return new ApiClientFactory(module, clientConfigProvider, requestProvider, routeProvider, cacheProvider, sessionProvider, authProvider, contextProvider, trackingProvider, localeProvider);
  }

  public static cv.z_2 provideApiClient(NetworkModule module, cv.z_2.a_2 sessionConfig, EndpointsConfigManager endpointsConfigManager, cv.g_2.a_2 clientConfig, AuthHeaderInterceptor authHeaderInterceptor, AppHeaderInterceptor appHeaderInterceptor, SessionRefreshAuthenticator sessionRefreshAuthenticator, Context context, HostAppDetails hostAppDetails, DistanceResult distanceResult) {
    return me.h_2.e(module.createOkHttpClient(sessionConfig, endpointsConfigManager, clientConfig, authHeaderInterceptor, appHeaderInterceptor, sessionRefreshAuthenticator, context, hostAppDetails, distanceResult));
  }

  @Override
  public cv.z_2 get() {
    // Providers match parameters by position, not by field name. cacheProvider supplies the
    // AuthHeaderInterceptor, sessionProvider the AppHeaderInterceptor, authProvider the
    // SessionRefreshAuthenticator, trackingProvider HostAppDetails and localeProvider
    // DistanceResult. Reordering the constructor arguments breaks these casts at runtime.
    return provideApiClient(module, (cv.z_2.a_2) clientConfigProvider.get(), (EndpointsConfigManager) requestProvider.get(), (cv.g_2.a_2) routeProvider.get(), (AuthHeaderInterceptor) cacheProvider.get(), (AppHeaderInterceptor) sessionProvider.get(), (SessionRefreshAuthenticator) authProvider.get(), (Context) contextProvider.get(), (HostAppDetails) trackingProvider.get(), (DistanceResult) localeProvider.get());
  }
}
