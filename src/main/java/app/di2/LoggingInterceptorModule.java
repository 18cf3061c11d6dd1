/*
 * Binds CoreServices.getTelemetry() as LoggingInterceptor; its return type must stay assignable,
 * and null throws NullPointerException.
 */
package app.di2;

import network.http.LoggingInterceptor;

public abstract class LoggingInterceptorModule implements dagger.internal.Factory {
  public static LoggingInterceptor provideLoggingInterceptor(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getTelemetry());
  }
}
