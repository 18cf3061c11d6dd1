package app.di2;

import network.http.HttpStatusInterceptor;
import network.http.LoggingInterceptor;

/**
 * Wraps an HttpStatusInterceptor as LoggingInterceptor through module.bindLoggingInterceptor.
 * LoggingInterceptorModule is a second LoggingInterceptor source, from CoreServices.
 */
public final class LocaleProviderFactory implements me.e_2 {
  private final AppModule module;

  private final xs.a_2 localeSourceProvider;

  public LocaleProviderFactory(AppModule module, xs.a_2 localeSourceProvider) {
    this.module = module;
    this.localeSourceProvider = localeSourceProvider;
  }

  public static LocaleProviderFactory create(AppModule module,
      xs.a_2 localeSourceProvider) {
    return new LocaleProviderFactory(module, localeSourceProvider);
  }

  public static LoggingInterceptor provideLocale(AppModule module,
      HttpStatusInterceptor httpStatusInterceptor) {
    return me.h_2.e(module.bindLoggingInterceptor(httpStatusInterceptor));
  }

  @Override
  public LoggingInterceptor get() {
    // localeSourceProvider must yield the HttpStatusInterceptor, and any other type fails this
    // cast.
    return provideLocale(module, (HttpStatusInterceptor) localeSourceProvider.get());
  }
}
