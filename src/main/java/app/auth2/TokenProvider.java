/*
 * Dagger factory that builds an AppHeaderInterceptor from HostAppDetails taken from an injected
 * provider. create wraps the provider, and get resolves it and hands it to newInstance, so each
 * call returns a new interceptor.
 */
package app.auth2;

import hostapp.HostAppDetails;

public final class TokenProvider implements dagger.internal.Factory {
  private final javax.inject.Provider hostAppDetailsProvider;

  public TokenProvider(javax.inject.Provider hostAppDetailsProvider) {
    this.hostAppDetailsProvider = hostAppDetailsProvider;
  }

  @Override
  public AppHeaderInterceptor get() {
    return newInstance((HostAppDetails) hostAppDetailsProvider.get());
  }

  public static TokenProvider create(javax.inject.Provider hostAppDetailsProvider) {
    return new TokenProvider(hostAppDetailsProvider);
  }

  public static AppHeaderInterceptor newInstance(HostAppDetails hostAppDetails) {
    return new AppHeaderInterceptor(hostAppDetails);
  }
}
