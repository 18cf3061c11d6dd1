package app.di2;

import network.http.HttpStatusInterceptor;
import network.http.LoggingInterceptor;

/**
 * Wraps an HttpStatusInterceptor as LoggingInterceptor through module.bindLoggingInterceptor.
 * LoggingInterceptorModule is a second LoggingInterceptor source, from CoreServices.
 */
public final class LocaleProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider localeSourceProvider;

  public LocaleProviderFactory(AppModule module, javax.inject.Provider localeSourceProvider) {
    this.module = module;
    this.localeSourceProvider = localeSourceProvider;
  }

  public static LocaleProviderFactory create(AppModule module,
      javax.inject.Provider localeSourceProvider) {
    return new LocaleProviderFactory(module, localeSourceProvider);
  }

  public static LoggingInterceptor provideLocale(AppModule module,
      HttpStatusInterceptor httpStatusInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindLoggingInterceptor(httpStatusInterceptor));
  }

  @Override
  public LoggingInterceptor get() {
    // localeSourceProvider must yield the HttpStatusInterceptor, and any other type fails this
    // cast.
    return provideLocale(module, (HttpStatusInterceptor) localeSourceProvider.get());
  }
}
