package app.di2;

import core.EndpointsConfigManager;

/**
 * Mirrors ResponseHandlerFactory but builds through createManagementRetrofit, so the two qz.u_2
 * instances come from different module methods.
 */
public final class AlternateResponseHandlerFactory implements me.e_2 {
  private final NetworkModule module;

  private final xs.a_2 requestProvider;

  private final xs.a_2 clientProvider;

  private final xs.a_2 settingsProvider;

  public AlternateResponseHandlerFactory(NetworkModule module, xs.a_2 requestProvider, xs.a_2 clientProvider, xs.a_2 settingsProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
  }

  public static AlternateResponseHandlerFactory create(NetworkModule module, xs.a_2 requestProvider, xs.a_2 clientProvider, xs.a_2 settingsProvider) {
    return new AlternateResponseHandlerFactory(module, requestProvider, clientProvider, settingsProvider);
  }

  public static qz.u_2 provideAlternateResponseHandler(NetworkModule module, ae.a_2 requestConfig, EndpointsConfigManager endpointsConfigManager, rd.v_2 moshi) {
    return me.h_2.e(module.createManagementRetrofit(requestConfig, endpointsConfigManager, moshi));
  }

  @Override
  public qz.u_2 get() {
    // requestProvider is handed to me.d_2.b rather than resolved with get(). The other two
    // providers are cast, and a wrong type throws ClassCastException.
    return provideAlternateResponseHandler(module, me.d_2.b(requestProvider), (EndpointsConfigManager) clientProvider.get(), (rd.v_2) settingsProvider.get());
  }
}
