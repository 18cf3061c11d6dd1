/*
 * Abstract holder of one static helper that gets a CompletableUseCase from a UseCaseModule's
 * provideUseCase, handing it the InitializeLoginSystemUseCase.
 */
package app.di;

import app.login2.CompletableUseCase;
import app.login2.InitializeLoginSystemUseCase;

public abstract class RepositoryFactory implements dagger.internal.Factory {
  public static CompletableUseCase createRepository(UseCaseModule instance,
      InitializeLoginSystemUseCase initSystem) {
    // The provideUseCase result passes through dagger.internal.Preconditions.checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUseCase(initSystem));
  }
}
