/*
 * Exposes CoreServices.getPreferences() as the SharedPreferences binding; SecurePreferencesFactory
 * and SharedPreferencesFactory build SharedPreferences from a Context instead.
 */
package app.di2;

import android.content.SharedPreferences;

public abstract class PreferencesModule implements dagger.internal.Factory {
  public static SharedPreferences providePreferences(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getPreferences());
  }
}
