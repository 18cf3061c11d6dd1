package app.di2;

import app.migration.ConfigStore;
import app.migration.UpdateChecker;

/**
 * Turns the UpdateChecker from paramsProvider into a ConfigStore through module.bindServiceImpl.
 * ScheduleProviderFactory takes the same input type.
 */
public final class TaskProviderFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 paramsProvider;

  public TaskProviderFactory(AppModule module, xs.a_2 paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  public static TaskProviderFactory create(AppModule module, xs.a_2 paramsProvider) {
    return new TaskProviderFactory(module, paramsProvider);
  }

  public static ConfigStore provideTask(AppModule module, UpdateChecker updateChecker) {
    return me.h_2.e(module.bindServiceImpl(updateChecker));
  }

  @Override
  public ConfigStore get() {
    // paramsProvider must yield an UpdateChecker, and it is queried again on every get().
    return provideTask(module, (UpdateChecker) paramsProvider.get());
  }
}
