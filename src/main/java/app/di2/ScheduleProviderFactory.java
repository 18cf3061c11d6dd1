package app.di2;

import app.migration.ServiceProvider;
import app.migration.UpdateChecker;

/**
 * Fed by an UpdateChecker like TaskProviderFactory, but exposes the result as ServiceProvider
 * through module.bindServiceProvider.
 */
public final class ScheduleProviderFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 paramsProvider;

  public ScheduleProviderFactory(AppModule module, xs.a_2 paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static ScheduleProviderFactory create(AppModule module, xs.a_2 paramsProvider) {
    return new ScheduleProviderFactory(module, paramsProvider);
  }

  public static ServiceProvider provideSchedule(AppModule module, UpdateChecker updateChecker) {
    return me.h_2.e(module.bindServiceProvider(updateChecker));
  }

  @Override
  public ServiceProvider get() {
    // paramsProvider must yield an UpdateChecker, or the cast throws ClassCastException on each
    // get().
    return provideSchedule(module, (UpdateChecker) paramsProvider.get());
  }
}
