package app.di2;

public final class AuthTokenProviderFactory implements me.e_2 {
  private final AppModule module;

  public AuthTokenProviderFactory(AppModule module) {
    this.module = module;
  }

  public static AuthTokenProviderFactory create(AppModule module) {
    return new AuthTokenProviderFactory(module);
  }

  /**
   * Returns module.provideCertificatePinnerBuilder() as cv.g_2.a_2, calling the module again on
   * every get().
   */
  public static cv.g_2.a_2 provideAuthToken(AppModule module) {
    return me.h_2.e(module.provideCertificatePinnerBuilder());
  }

  @Override
  public cv.g_2.a_2 get() {
    return provideAuthToken(module);
  }
}
