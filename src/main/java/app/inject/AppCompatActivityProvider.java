package app.inject;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the {@link AppCompatActivity} from the {@link ActivityProvider} module.
 */
public abstract class AppCompatActivityProvider implements Factory<AppCompatActivity> {
  /**
   * @param $this       the module
   * @param getActivity the activity
   * @return the {@link AppCompatActivity} object
   * @see ActivityProvider
   */
  public static AppCompatActivity provideAppCompatActivity(ActivityProvider $this, Activity getActivity) {
    // The module's result passes through checkNotNullFromProvides before any dependent receives
    // it; the activity argument is handed on unchanged.
    return Preconditions.checkNotNullFromProvides($this.asAppCompatActivity(getActivity));
  }
}
