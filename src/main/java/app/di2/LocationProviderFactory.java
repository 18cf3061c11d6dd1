package app.di2;

import app.mapping.Transformer;

/**
 * Builds the com.squareup.moshi.Moshi from a Transformer through module.provideMoshi. MoshiModule supplies com.squareup.moshi.Moshi
 * from CoreServices instead.
 */
public final class LocationProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider sourceProvider;

  public LocationProviderFactory(AppModule module, javax.inject.Provider sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static LocationProviderFactory create(AppModule module,
      javax.inject.Provider sourceProvider) {
    return new LocationProviderFactory(module, sourceProvider);
  }

  public static com.squareup.moshi.Moshi provideLocation(AppModule module, Transformer transformer) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMoshi(transformer));
  }

  @Override
  public com.squareup.moshi.Moshi get() {
    // sourceProvider must yield a Transformer, which is fetched again on each get().
    return provideLocation(module, (Transformer) sourceProvider.get());
  }
}
