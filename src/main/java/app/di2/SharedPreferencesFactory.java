/*
 * Produces SharedPreferences from PreferencesProvider.defaultPreferences, using the Context
 * fetched from contextProvider on each get(); SecurePreferencesFactory differs only in the module
 * and method it calls.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory {
  private final PreferencesProvider module;

  private final javax.inject.Provider contextProvider;

  public SharedPreferencesFactory(PreferencesProvider module, javax.inject.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(PreferencesProvider module, javax.inject.Provider contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Static form callable without an instance; a null from defaultPreferences throws
   * NullPointerException.
   */
  public static SharedPreferences provideSharedPreferences(PreferencesProvider module,
      Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.defaultPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, (Context) contextProvider.get());
  }
}
