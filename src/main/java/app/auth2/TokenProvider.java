package app.auth2;

import hostapp.HostAppDetails;

/**
 * Each get() wraps the source's current value in a new AppHeaderInterceptor.
 */
public final class TokenProvider implements me.e_2 {
  private final xs.a_2 source;

  public TokenProvider(xs.a_2 source) {
    this.source = source;
  }

  @Override
  public AppHeaderInterceptor get() {
    // A non-null value that is not HostAppDetails makes this cast throw ClassCastException.
    return newInstance((HostAppDetails) source.get());
  }

  public static TokenProvider create(xs.a_2 source) {
    return new TokenProvider(source);
  }

  public static AppHeaderInterceptor newInstance(HostAppDetails source) {
    return new AppHeaderInterceptor(source);
  }
}
