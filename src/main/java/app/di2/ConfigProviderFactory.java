package app.di2;

import app.auth2.AuthHeaderInterceptor;
import app.auth2.AuthHeaderProviderSetter;

/**
 * Exposes an AuthHeaderInterceptor as AuthHeaderProviderSetter through module.bindInterceptor.
 * AuthHeaderProviderSetterModule is a second source of that type, from CoreServices.
 */
public final class ConfigProviderFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 idProvider;

  public ConfigProviderFactory(AppModule module, xs.a_2 idProvider) {
    this.module = module;
    this.idProvider = idProvider;
  }

  public static ConfigProviderFactory create(AppModule module, xs.a_2 idProvider) {
    return new ConfigProviderFactory(module, idProvider);
  }

  public static AuthHeaderProviderSetter provideConfig(AppModule module,
      AuthHeaderInterceptor authHeaderInterceptor) {
    return me.h_2.e(module.bindInterceptor(authHeaderInterceptor));
  }

  @Override
  public AuthHeaderProviderSetter get() {
    // idProvider is the AuthHeaderInterceptor source, and any other type fails this cast.
    return provideConfig(module, (AuthHeaderInterceptor) idProvider.get());
  }
}
