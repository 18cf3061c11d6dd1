package app.di2;

import app.mapping.Transformer;

/**
 * Builds the com.squareup.moshi.Moshi from a Transformer through module.provideMoshi. MoshiModule supplies com.squareup.moshi.Moshi
 * from CoreServices instead.
 */
public final class LocationProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider transformerProvider;

  public LocationProviderFactory(AppModule module, javax.inject.Provider transformerProvider) {
    this.module = module;
    this.transformerProvider = transformerProvider;
  }

  public static LocationProviderFactory create(AppModule module,
      javax.inject.Provider transformerProvider) {
    return new LocationProviderFactory(module, transformerProvider);
  }

  public static com.squareup.moshi.Moshi provideMoshi(AppModule module, Transformer transformer) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMoshi(transformer));
  }

  @Override
  public com.squareup.moshi.Moshi get() {
    // transformerProvider must yield a Transformer, which is fetched again on each get().
    return provideMoshi(module, (Transformer) transformerProvider.get());
  }
}
