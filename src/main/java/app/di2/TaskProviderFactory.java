package app.di2;

import app.migration.ConfigStore;
import app.migration.UpdateChecker;

/**
 * Turns the UpdateChecker from updateCheckerProvider into a ConfigStore through module.bindServiceImpl.
 * ScheduleProviderFactory takes the same input type.
 */
public final class TaskProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider updateCheckerProvider;

  public TaskProviderFactory(AppModule module, javax.inject.Provider updateCheckerProvider) {
    this.module = module;
    this.updateCheckerProvider = updateCheckerProvider;
  }

  public static TaskProviderFactory create(AppModule module, javax.inject.Provider updateCheckerProvider) {
    return new TaskProviderFactory(module, updateCheckerProvider);
  }

  public static ConfigStore bindServiceImpl(AppModule module, UpdateChecker updateChecker) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindServiceImpl(updateChecker));
  }

  @Override
  public ConfigStore get() {
    // updateCheckerProvider must yield an UpdateChecker, and it is queried again on every get().
    return bindServiceImpl(module, (UpdateChecker) updateCheckerProvider.get());
  }
}
