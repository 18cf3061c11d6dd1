package app.auth2;

/**
 * Every get() builds a new AuthHeaderInterceptor; nothing is cached between calls.
 */
public final class AuthSessionProvider implements dagger.internal.Factory {
  private final javax.inject.Provider headerSource;

  public AuthSessionProvider(javax.inject.Provider headerSource) {
    this.headerSource = headerSource;
  }

  @Override
  public AuthHeaderInterceptor get() {
    // The source's value is cast, so it must be a CredentialsProvider.
    return newInstance((CredentialsProvider) headerSource.get());
  }

  public static AuthSessionProvider create(javax.inject.Provider headerSource) {
    return new AuthSessionProvider(headerSource);
  }

  public static AuthHeaderInterceptor newInstance(CredentialsProvider provider) {
    return new AuthHeaderInterceptor(provider);
  }
}
