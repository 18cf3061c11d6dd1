package app.di2;

import app.migration.ServiceProvider;
import app.migration.UpdateChecker;

/**
 * Fed by an UpdateChecker like TaskProviderFactory, but exposes the result as ServiceProvider
 * through module.bindServiceProvider.
 */
public final class ScheduleProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider paramsProvider;

  public ScheduleProviderFactory(AppModule module, javax.inject.Provider paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ScheduleProviderFactory create(AppModule module, javax.inject.Provider paramsProvider) {
    return new ScheduleProviderFactory(module, paramsProvider);
  }

  public static ServiceProvider provideSchedule(AppModule module, UpdateChecker updateChecker) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindServiceProvider(updateChecker));
  }

  @Override
  public ServiceProvider get() {
    // paramsProvider must yield an UpdateChecker, or the cast throws ClassCastException on each
    // get().
    return provideSchedule(module, (UpdateChecker) paramsProvider.get());
  }
}
