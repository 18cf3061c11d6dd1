package app.di2;

import app.auth2.AuthHeaderInterceptor;
import app.auth2.AuthHeaderProviderSetter;

/**
 * Exposes an AuthHeaderInterceptor as AuthHeaderProviderSetter through module.bindInterceptor.
 * AuthHeaderProviderSetterModule is a second source of that type, from CoreServices.
 */
public final class ConfigProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider idProvider;

  public ConfigProviderFactory(AppModule module, javax.inject.Provider idProvider) {
    this.module = module;
    this.idProvider = idProvider;
  }

  public static ConfigProviderFactory create(AppModule module, javax.inject.Provider idProvider) {
    return new ConfigProviderFactory(module, idProvider);
  }

  public static AuthHeaderProviderSetter provideConfig(AppModule module,
      AuthHeaderInterceptor authHeaderInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindInterceptor(authHeaderInterceptor));
  }

  @Override
  public AuthHeaderProviderSetter get() {
    // idProvider is the AuthHeaderInterceptor source, and any other type fails this cast.
    return provideConfig(module, (AuthHeaderInterceptor) idProvider.get());
  }
}
