package app.inject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.l_2;

import dagger.internal.Factory;
import component2.Preconditions;

/**
 * Provides the {@link l_2} of an {@link AppCompatActivity} from the {@link ActivityProvider} module.
 */
public abstract class LifecycleOwnerProvider implements Factory<l_2> {
  /**
   * @param $this             the module
   * @param appCompatActivity the activity
   * @return the {@link l_2} object
   */
  public static l_2 provideLifecycleOwner(ActivityProvider $this,
      AppCompatActivity appCompatActivity) {
    // The module's result passes through checkNotNullFromProvides before any dependent receives
    // it; the activity argument is handed on unchanged.
    return Preconditions.checkNotNullFromProvides($this.provideLifecycleOwner(appCompatActivity));
  }
}
