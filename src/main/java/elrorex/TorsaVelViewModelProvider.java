package elrorex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TorsaVelViewModelProvider implements Factory<String> {
  /**
   * Provides the ViewModel name, checked for null.
   *
   * @return `String`
   * @see TorsaVelViewModelName
   */
  public static String viewModelName() {
    // Delegates so the key string is defined only in TorsaVelViewModelName, then goes through
    // the null check.
    return Preconditions.checkNotNullFromProvides(TorsaVelViewModelName.viewModelName());
  }
}
