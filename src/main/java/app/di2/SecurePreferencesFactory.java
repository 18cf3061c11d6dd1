/*
 * Produces SharedPreferences through UserDataPreferences.userDataPreferences, using the Context
 * from contextProvider; SharedPreferencesFactory has the same shape but calls
 * PreferencesProvider.defaultPreferences.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePreferencesFactory implements dagger.internal.Factory {
  /**
   * A UserDataPreferences, not an AppModule, although it has the same field name as in the other
   * factories.
   */
  private final UserDataPreferences module;

  private final javax.inject.Provider contextProvider;

  public SecurePreferencesFactory(UserDataPreferences module, javax.inject.Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SecurePreferencesFactory create(UserDataPreferences module, javax.inject.Provider contextProvider) {
    return new SecurePreferencesFactory(module, contextProvider);
  }

  /**
   * Rejects a null result with NullPointerException.
   */
  public static SharedPreferences provideSecurePreferences(UserDataPreferences module,
      Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.userDataPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return provideSecurePreferences(module, (Context) contextProvider.get());
  }
}
