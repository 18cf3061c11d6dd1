/*
 * Produces an AssetManager by fetching a Context from contextProvider and passing it to
 * AppModule.provideAssetManager, rejecting a null result.
 */
package app.di2;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetManagerFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider contextProvider;

  public AssetManagerFactory(AppModule module, javax.inject.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AssetManagerFactory create(AppModule module, javax.inject.Provider contextProvider) {
    return new AssetManagerFactory(module, contextProvider);
  }

  /**
   * Static path usable without a factory instance; a null AssetManager from the module throws
   * NullPointerException.
   */
  public static AssetManager provideAssetManager(AppModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAssetManager(context));
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module, (Context) contextProvider.get());
  }
}
