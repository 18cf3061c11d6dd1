/*
 * Turns the SessionRefreshAuthenticator from sessionRefreshAuthenticatorProvider into a
 * SessionListener through AppModule.bindNetworkInterceptor. SessionListenerModule also returns a
 * SessionListener, taken from CoreServices.getTokenStore().
 */
package app.di2;

import app.auth2.SessionListener;
import app.auth2.SessionRefreshAuthenticator;

public final class SettingsProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * Raw provider queried on every get(); the same authenticator type is also one of the inputs to
   * ApiClientFactory.
   */
  private final javax.inject.Provider sessionRefreshAuthenticatorProvider;

  public SettingsProviderFactory(AppModule module, javax.inject.Provider sessionRefreshAuthenticatorProvider) {
    this.module = module;
    this.sessionRefreshAuthenticatorProvider = sessionRefreshAuthenticatorProvider;
  }

  public static SettingsProviderFactory create(AppModule module, javax.inject.Provider sessionRefreshAuthenticatorProvider) {
    return new SettingsProviderFactory(module, sessionRefreshAuthenticatorProvider);
  }

  /**
   * Rejects a null SessionListener from the module with NullPointerException.
   */
  public static SessionListener bindNetworkInterceptor(AppModule module,
      SessionRefreshAuthenticator sessionRefreshAuthenticator) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindNetworkInterceptor(sessionRefreshAuthenticator));
  }

  @Override
  public SessionListener get() {
    // sessionRefreshAuthenticatorProvider must yield the SessionRefreshAuthenticator, or the cast throws
    // ClassCastException here.
    return bindNetworkInterceptor(module, (SessionRefreshAuthenticator) sessionRefreshAuthenticatorProvider.get());
  }
}
