package app.di2;

import app.migration.ConfigStore;
import app.migration.UpdateChecker;

/**
 * Turns the UpdateChecker from paramsProvider into a ConfigStore through module.bindServiceImpl.
 * ScheduleProviderFactory takes the same input type.
 */
public final class TaskProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider paramsProvider;

  public TaskProviderFactory(AppModule module, javax.inject.Provider paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static TaskProviderFactory create(AppModule module, javax.inject.Provider paramsProvider) {
    return new TaskProviderFactory(module, paramsProvider);
  }

  public static ConfigStore provideTask(AppModule module, UpdateChecker updateChecker) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindServiceImpl(updateChecker));
  }

  @Override
  public ConfigStore get() {
    // paramsProvider must yield an UpdateChecker, and it is queried again on every get().
    return provideTask(module, (UpdateChecker) paramsProvider.get());
  }
}
