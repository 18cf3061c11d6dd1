/*
 * Supplies an RxJava Consumer taken from AppModule.provideStorage, needing nothing but the module.
 */
package app.di2;

import io.reactivex.rxjava3.functions.Consumer;

public final class RepositoryProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  public RepositoryProviderFactory(AppModule module) {
    this.module = module;
  }

  public static RepositoryProviderFactory create(AppModule module) {
    return new RepositoryProviderFactory(module);
  }

  /**
   * The Consumer is raw, so its element type is unchecked here; a null from the module throws
   * NullPointerException.
   */
  public static Consumer provideRepository(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStorage());
  }

  @Override
  public Consumer get() {
    return provideRepository(module);
  }
}
