/*
 * Dagger factory that builds an AuthHeaderInterceptor around a CredentialsProvider taken from an
 * injected provider. create wraps the provider, and get resolves it on each call and passes it to
 * newInstance, which returns a new interceptor every time.
 */
package app.auth2;

public final class AuthSessionProvider implements dagger.internal.Factory {
  private final javax.inject.Provider credentialsProviderProvider;

  public AuthSessionProvider(javax.inject.Provider credentialsProviderProvider) {
    this.credentialsProviderProvider = credentialsProviderProvider;
  }

  @Override
  public AuthHeaderInterceptor get() {
    return newInstance((CredentialsProvider) credentialsProviderProvider.get());
  }

  public static AuthSessionProvider create(javax.inject.Provider credentialsProviderProvider) {
    return new AuthSessionProvider(credentialsProviderProvider);
  }

  public static AuthHeaderInterceptor newInstance(CredentialsProvider provider) {
    return new AuthHeaderInterceptor(provider);
  }
}
