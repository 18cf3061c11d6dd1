/*
 * Wraps the HttpStatusInterceptor from httpStatusInterceptorProvider into a LoggingInterceptor via
 * AppModule.bindLoggingInterceptor, so the logging binding can only be built when the status
 * interceptor can be resolved.
 */
package app.di2;

import network.http.HttpStatusInterceptor;
import network.http.LoggingInterceptor;

public final class LocaleProviderFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * Raw provider queried on every get(); its value is passed to the module, which alone decides
   * whether a new LoggingInterceptor is made.
   */
  private final javax.inject.Provider httpStatusInterceptorProvider;

  public LocaleProviderFactory(AppModule module, javax.inject.Provider httpStatusInterceptorProvider) {
    this.module = module;
    this.httpStatusInterceptorProvider = httpStatusInterceptorProvider;
  }

  public static LocaleProviderFactory create(AppModule module,
      javax.inject.Provider httpStatusInterceptorProvider) {
    return new LocaleProviderFactory(module, httpStatusInterceptorProvider);
  }

  /**
   * Rejects a null from the module with NullPointerException.
   */
  public static LoggingInterceptor bindLoggingInterceptor(AppModule module,
      HttpStatusInterceptor httpStatusInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.bindLoggingInterceptor(httpStatusInterceptor));
  }

  @Override
  public LoggingInterceptor get() {
    // httpStatusInterceptorProvider must yield the HttpStatusInterceptor, and any other type fails this
    // cast.
    return bindLoggingInterceptor(module, (HttpStatusInterceptor) httpStatusInterceptorProvider.get());
  }
}
