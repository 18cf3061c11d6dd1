package app.di2;

import app.auth2.SessionListener;
import app.auth2.SessionRefreshAuthenticator;

/**
 * Turns a SessionRefreshAuthenticator into a SessionListener through
 * module.bindNetworkInterceptor. SessionListenerModule offers another SessionListener, from
 * CoreServices.
 */
public final class SettingsProviderFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 keyProvider;

  public SettingsProviderFactory(AppModule module, xs.a_2 keyProvider) {
    this.module = module;
    this.keyProvider = keyProvider;
  }

  public static SettingsProviderFactory create(AppModule module, xs.a_2 keyProvider) {
    return new SettingsProviderFactory(module, keyProvider);
  }

  public static SessionListener provideSettings(AppModule module,
      SessionRefreshAuthenticator sessionRefreshAuthenticator) {
    return me.h_2.e(module.bindNetworkInterceptor(sessionRefreshAuthenticator));
  }

  @Override
  public SessionListener get() {
    // keyProvider must yield the SessionRefreshAuthenticator, or the cast throws
    // ClassCastException here.
    return provideSettings(module, (SessionRefreshAuthenticator) keyProvider.get());
  }
}
