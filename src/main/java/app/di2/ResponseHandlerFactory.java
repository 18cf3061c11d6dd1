package app.di2;

import core.EndpointsConfigManager;

/**
 * Produces a qz.u_2 from NetworkModule.createApiRetrofit. AlternateResponseHandlerFactory has the
 * same shape but calls createManagementRetrofit.
 */
public final class ResponseHandlerFactory implements me.e_2 {
  private final NetworkModule module;

  private final xs.a_2 requestProvider;

  private final xs.a_2 clientProvider;

  private final xs.a_2 settingsProvider;

  public ResponseHandlerFactory(NetworkModule module, xs.a_2 requestProvider, xs.a_2 clientProvider, xs.a_2 settingsProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ResponseHandlerFactory create(NetworkModule module, xs.a_2 requestProvider, xs.a_2 clientProvider, xs.a_2 settingsProvider) {
    return new ResponseHandlerFactory(module, requestProvider, clientProvider, settingsProvider);
  }

  public static qz.u_2 provideResponseHandler(NetworkModule module, ae.a_2 requestConfig, EndpointsConfigManager endpointsConfigManager, rd.v_2 moshi) {
    return me.h_2.e(module.createApiRetrofit(requestConfig, endpointsConfigManager, moshi));
  }

  @Override
  public qz.u_2 get() {
    // Only requestProvider is passed to me.d_2.b instead of being resolved with get().
    // clientProvider must yield EndpointsConfigManager and settingsProvider rd.v_2.
    return provideResponseHandler(module, me.d_2.b(requestProvider), (EndpointsConfigManager) clientProvider.get(), (rd.v_2) settingsProvider.get());
  }
}
