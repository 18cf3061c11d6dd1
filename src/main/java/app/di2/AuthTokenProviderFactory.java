/*
 * Supplies an okhttp3.CertificatePinner.Builder that depends only on the AppModule, with no
 * providers to resolve.
 */
package app.di2;

public final class AuthTokenProviderFactory implements dagger.internal.Factory {
  /**
   * Sole dependency; every builder comes from this module, so its provideCertificatePinnerBuilder
   * decides whether instances are shared.
   */
  private final AppModule module;

  public AuthTokenProviderFactory(AppModule module) {
    this.module = module;
  }

  public static AuthTokenProviderFactory create(AppModule module) {
    return new AuthTokenProviderFactory(module);
  }

  /**
   * Returns module.provideCertificatePinnerBuilder() as okhttp3.CertificatePinner.Builder, calling the module again on
   * every get().
   */
  public static okhttp3.CertificatePinner.Builder provideAuthToken(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCertificatePinnerBuilder());
  }

  @Override
  public okhttp3.CertificatePinner.Builder get() {
    return provideAuthToken(module);
  }
}
