package app.di2;

import storage.Consumer;

/**
 * Has no providers. Each get() calls module.provideStorage() again and returns the result as
 * Consumer.
 */
public final class RepositoryProviderFactory implements me.e_2 {
  private final AppModule module;

  public RepositoryProviderFactory(AppModule module) {
    this.module = module;
  }

  public static RepositoryProviderFactory create(AppModule module) {
    return new RepositoryProviderFactory(module);
  }

  public static Consumer provideRepository(AppModule module) {
    return me.h_2.e(module.provideStorage());
  }

  @Override
  public Consumer get() {
    return provideRepository(module);
  }
}
