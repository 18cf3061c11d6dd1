package app.inject;

import android.app.Activity;

import de.renmeno.mobile.navigation.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the {@link MainActivity} from the {@link ActivityProvider} module.
 */
public abstract class MainActivityProvider implements Factory<MainActivity> {
  /**
   * @param $this    the module
   * @param activity the activity
   * @return the {@link MainActivity} object
   */
  public static MainActivity provideMainActivity(ActivityProvider $this,
      Activity activity) {
    // The module's result passes through checkNotNullFromProvides before reaching dependents; the
    // activity argument is handed on unchanged.
    return Preconditions.checkNotNullFromProvides($this.asMainActivity(activity));
  }
}
