package app.di2;

import network.http.LoggingInterceptor;

public abstract class LoggingInterceptorModule implements me.e_2 {
  /**
   * Binds CoreServices.getTelemetry() as LoggingInterceptor, so that getter's return type must
   * stay assignable.
   */
  public static LoggingInterceptor provideLoggingInterceptor(CoreServices coreServices) {
    return me.h_2.e(coreServices.getTelemetry());
  }
}
