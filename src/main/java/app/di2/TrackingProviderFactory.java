/*
 * Builds a ConfigDatabase from the DocumentsConfigReader that configProvider supplies, through
 * AppModule.provideConfigDatabase.
 */
package app.di2;

import core.ConfigDatabase;
import core.DocumentsConfigReader;

public final class TrackingProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * Must supply a DocumentsConfigReader; get() casts it, so another type throws
   * ClassCastException.
   */
  private final javax.inject.Provider configProvider;

  public TrackingProviderFactory(AppModule module, javax.inject.Provider configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static TrackingProviderFactory create(AppModule module, javax.inject.Provider configProvider) {
    return new TrackingProviderFactory(module, configProvider);
  }

  /**
   * Rejects a null database from the module with NullPointerException.
   */
  public static ConfigDatabase provideConfigDatabase(AppModule module,
      DocumentsConfigReader documentsConfigReader) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideConfigDatabase(documentsConfigReader));
  }

  @Override
  public ConfigDatabase get() {
    return provideConfigDatabase(module, (DocumentsConfigReader) configProvider.get());
  }
}
