/*
 * Binds CoreServices.getTokenStore() as SessionListener; SettingsProviderFactory yields that type
 * too, from AppModule.
 */
package app.di2;

import app.auth2.SessionListener;

public abstract class SessionListenerModule implements dagger.internal.Factory {
  public static SessionListener provideSessionListener(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getTokenStore());
  }
}
