package app.inject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the {@link LifecycleOwner} of an {@link AppCompatActivity} from the {@link ActivityProvider} module.
 */
public abstract class LifecycleOwnerProvider implements Factory<LifecycleOwner> {
  /**
   * @param $this             the module
   * @param appCompatActivity the activity
   * @return the {@link LifecycleOwner} object
   */
  public static LifecycleOwner provideLifecycleOwner(ActivityProvider $this,
      AppCompatActivity appCompatActivity) {
    // The module's result passes through checkNotNullFromProvides before any dependent receives
    // it; the activity argument is handed on unchanged.
    return Preconditions.checkNotNullFromProvides($this.asAppCompatActivity(appCompatActivity));
  }
}
