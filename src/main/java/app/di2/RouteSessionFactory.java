package app.di2;

import app.auth2.AuthHeaderInterceptor;
import network.http.HttpStatusInterceptor;

/**
 * Builds a cv.z_2.a_2 from module.provideOkHttpClientBuilder. Nothing is stored here, so each
 * get() resolves all three providers again.
 */
public final class RouteSessionFactory implements me.e_2 {
  private final AppModule module;
  private final xs.a_2 connectionProvider;
  private final xs.a_2 routeProvider;
  private final xs.a_2 settingsProvider;

  public RouteSessionFactory(AppModule module, xs.a_2 connectionProvider, xs.a_2 routeProvider, xs.a_2 settingsProvider) {
    this.module = module;
    this.connectionProvider = connectionProvider;
    this.routeProvider = routeProvider;
    this.settingsProvider = settingsProvider;
  }

  public static RouteSessionFactory create(AppModule module, xs.a_2 connectionProvider, xs.a_2 routeProvider, xs.a_2 settingsProvider) {
    return new RouteSessionFactory(module, connectionProvider, routeProvider, settingsProvider);
  }

  /**
   * Static, so the builder can be made without a factory instance. get() routes through here, so
   * both paths build it the same way.
   */
  public static cv.z_2.a_2 provideRouteSession(AppModule module, AuthHeaderInterceptor authHeaderInterceptor, cv.g_2.a_2 clientConfig, HttpStatusInterceptor httpStatusInterceptor) {
    return me.h_2.e(module.provideOkHttpClientBuilder(authHeaderInterceptor, clientConfig, httpStatusInterceptor));
  }

  @Override
  public cv.z_2.a_2 get() {
    // Providers match parameters by constructor position. connectionProvider must yield
    // AuthHeaderInterceptor, routeProvider cv.g_2.a_2 and settingsProvider HttpStatusInterceptor,
    // or the cast throws ClassCastException.
    return provideRouteSession(module, (AuthHeaderInterceptor) connectionProvider.get(), (cv.g_2.a_2) routeProvider.get(), (HttpStatusInterceptor) settingsProvider.get());
  }
}
