/*
 * Derives a Context from a CoreApiProvider through AppModule.provideAppContext, fetching the
 * provider's value on every get().
 */
package app.di2;

import android.content.Context;
import de.renmeno.mobile.core.CoreApiProvider;

public final class ContextProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * Must supply a CoreApiProvider; get() casts its value, so any other type throws
   * ClassCastException.
   */
  private final javax.inject.Provider providerProvider;

  public ContextProviderFactory(AppModule module, javax.inject.Provider providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ContextProviderFactory create(AppModule module, javax.inject.Provider providerProvider) {
    return new ContextProviderFactory(module, providerProvider);
  }

  public static Context provideContext(AppModule module, CoreApiProvider coreApiProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAppContext(coreApiProvider));
  }

  @Override
  public Context get() {
    return provideContext(module, (CoreApiProvider) providerProvider.get());
  }
}
