package app.di;

import app.login2.CompletableUseCase;
import app.login2.InitializeLoginSystemUseCase;

public abstract class RepositoryFactory implements me.e_2 {
  public static CompletableUseCase createRepository(UseCaseModule instance,
      InitializeLoginSystemUseCase initSystem) {
    // The provideUseCase result passes through me.h_2.e, then is cast to CompletableUseCase.
    return (CompletableUseCase) me.h_2.e(instance.provideUseCase(initSystem));
  }
}
