package app.di2;

import android.content.Context;
import de.renmeno.mobile.core.CoreApiProvider;

/**
 * Derives the Context through module.provideAppContext from the CoreApiProvider that
 * providerProvider supplies.
 */
public final class ContextProviderFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 providerProvider;

  public ContextProviderFactory(AppModule module, xs.a_2 providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ContextProviderFactory create(AppModule module, xs.a_2 providerProvider) {
    return new ContextProviderFactory(module, providerProvider);
  }

  public static Context provideContext(AppModule module, CoreApiProvider coreApiProvider) {
    return me.h_2.e(module.provideAppContext(coreApiProvider));
  }

  @Override
  public Context get() {
    // providerProvider must yield a CoreApiProvider, and it is resolved again on every get().
    return provideContext(module, (CoreApiProvider) providerProvider.get());
  }
}
