package app.di2;

import app.mapping.Transformer;

/**
 * Builds the rd.v_2 from a Transformer through module.provideMoshi. MoshiModule supplies rd.v_2
 * from CoreServices instead.
 */
public final class LocationProviderFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 sourceProvider;

  public LocationProviderFactory(AppModule module, xs.a_2 sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static LocationProviderFactory create(AppModule module,
      xs.a_2 sourceProvider) {
    return new LocationProviderFactory(module, sourceProvider);
  }

  public static rd.v_2 provideLocation(AppModule module, Transformer transformer) {
    return me.h_2.e(module.provideMoshi(transformer));
  }

  @Override
  public rd.v_2 get() {
    // sourceProvider must yield a Transformer, which is fetched again on each get().
    return provideLocation(module, (Transformer) sourceProvider.get());
  }
}
