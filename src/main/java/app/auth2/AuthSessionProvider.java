package app.auth2;

/**
 * Every get() builds a new AuthHeaderInterceptor; nothing is cached between calls.
 */
public final class AuthSessionProvider implements me.e_2 {
  private final xs.a_2 headerSource;

  public AuthSessionProvider(xs.a_2 headerSource) {
    this.headerSource = headerSource;
  }

  @Override
  public AuthHeaderInterceptor get() {
    // The source's value is cast, so it must be a CredentialsProvider.
    return newInstance((CredentialsProvider) headerSource.get());
  }

  public static AuthSessionProvider create(xs.a_2 headerSource) {
    return new AuthSessionProvider(headerSource);
  }

  public static AuthHeaderInterceptor newInstance(CredentialsProvider provider) {
    return new AuthHeaderInterceptor(provider);
  }
}
