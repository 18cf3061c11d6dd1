/*
 * Converts the UpdateChecker from updateCheckerProvider into a ServiceProvider using
 * AppModule.bindServiceProvider; TaskProviderFactory feeds the same input type into
 * bindServiceImpl to get a ConfigStore.
 */
package app.di2;

import app.migration.ServiceProvider;
import app.migration.UpdateChecker;

public final class ScheduleProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * Untyped provider resolved on every get(); nothing is cached here.
   */
  private final javax.inject.Provider updateCheckerProvider;

  public ScheduleProviderFactory(AppModule module, javax.inject.Provider updateCheckerProvider) {
    this.module = module;
    this.updateCheckerProvider = updateCheckerProvider;
  }

  public static ScheduleProviderFactory create(AppModule module, javax.inject.Provider updateCheckerProvider) {
    return new ScheduleProviderFactory(module, updateCheckerProvider);
  }

  /**
   * Static form for direct calls; a null ServiceProvider from the module throws
   * NullPointerException.
   */
  public static ServiceProvider bindServiceProvider(AppModule module, UpdateChecker updateChecker) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindServiceProvider(updateChecker));
  }

  @Override
  public ServiceProvider get() {
    // updateCheckerProvider must yield an UpdateChecker, or the cast throws ClassCastException on each
    // get().
    return bindServiceProvider(module, (UpdateChecker) updateCheckerProvider.get());
  }
}
