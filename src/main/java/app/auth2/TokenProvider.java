package app.auth2;

import hostapp.HostAppDetails;

/**
 * Each get() wraps the source's current value in a new AppHeaderInterceptor.
 */
public final class TokenProvider implements dagger.internal.Factory {
  private final javax.inject.Provider source;

  public TokenProvider(javax.inject.Provider source) {
    this.source = source;
  }

  @Override
  public AppHeaderInterceptor get() {
    // A non-null value that is not HostAppDetails makes this cast throw ClassCastException.
    return newInstance((HostAppDetails) source.get());
  }

  public static TokenProvider create(javax.inject.Provider source) {
    return new TokenProvider(source);
  }

  public static AppHeaderInterceptor newInstance(HostAppDetails source) {
    return new AppHeaderInterceptor(source);
  }
}
