/*
 * Turns the AuthHeaderInterceptor from authHeaderInterceptorProvider into the
 * AuthHeaderProviderSetter binding through AppModule.bindInterceptor. Since nothing is stored,
 * each get() fetches the interceptor again and calls the module again.
 */
package app.di2;

import app.auth2.AuthHeaderInterceptor;
import app.auth2.AuthHeaderProviderSetter;

public final class ConfigProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider authHeaderInterceptorProvider;

  public ConfigProviderFactory(AppModule module, javax.inject.Provider authHeaderInterceptorProvider) {
    this.module = module;
    this.authHeaderInterceptorProvider = authHeaderInterceptorProvider;
  }

  public static ConfigProviderFactory create(AppModule module, javax.inject.Provider authHeaderInterceptorProvider) {
    return new ConfigProviderFactory(module, authHeaderInterceptorProvider);
  }

  /**
   * Static form usable without a factory instance; a null result from bindInterceptor throws
   * NullPointerException instead of being returned.
   */
  public static AuthHeaderProviderSetter bindInterceptor(AppModule module,
      AuthHeaderInterceptor authHeaderInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindInterceptor(authHeaderInterceptor));
  }

  @Override
  public AuthHeaderProviderSetter get() {
    // authHeaderInterceptorProvider is the AuthHeaderInterceptor source, and any other type fails this cast.
    return bindInterceptor(module, (AuthHeaderInterceptor) authHeaderInterceptorProvider.get());
  }
}
