package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Yields SharedPreferences from getDefaultPreferences for the provider's Context.
 * SecurePreferencesFactory obtains its SharedPreferences through a different call.
 */
public final class SharedPreferencesFactory implements me.e_2 {
  private final PreferencesProvider module;

  private final xs.a_2 contextProvider;

  public SharedPreferencesFactory(PreferencesProvider module, xs.a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(PreferencesProvider module, xs.a_2 contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(PreferencesProvider module,
      Context context) {
    return me.h_2.e(module.getDefaultPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    // contextProvider is queried on every get(), and a non-Context value throws
    // ClassCastException.
    return provideSharedPreferences(module, (Context) contextProvider.get());
  }
}
