package app.di2;

import android.content.SharedPreferences;

public abstract class PreferencesModule implements me.e_2 {
  /**
   * Returns CoreServices.getPreferences(), a source separate from the default and user-data
   * preference factories.
   */
  public static SharedPreferences providePreferences(CoreServices coreServices) {
    return me.h_2.e(coreServices.getPreferences());
  }
}
