package app.di2;

import core.ConfigDatabase;
import core.DocumentsConfigReader;

/**
 * Builds the ConfigDatabase through module.provideConfigDatabase from the DocumentsConfigReader
 * that configProvider yields.
 */
public final class TrackingProviderFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 configProvider;

  public TrackingProviderFactory(AppModule module, xs.a_2 configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static TrackingProviderFactory create(AppModule module, xs.a_2 configProvider) {
    return new TrackingProviderFactory(module, configProvider);
  }

  public static ConfigDatabase provideTracking(AppModule module,
      DocumentsConfigReader documentsConfigReader) {
    return me.h_2.e(module.provideConfigDatabase(documentsConfigReader));
  }

  @Override
  public ConfigDatabase get() {
    // The reader is requested on every get(). A value that is not a DocumentsConfigReader throws
    // ClassCastException.
    return provideTracking(module, (DocumentsConfigReader) configProvider.get());
  }
}
