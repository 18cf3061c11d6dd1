package elrorex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CampsiteViewModelProvider implements Factory<String> {
  /**
   * Provides the ViewModel name, checked for null.
   *
   * @return `String`
   * @see CampsiteViewModelName
   */
  public static String viewModelName() {
    // Delegates so the key string is defined only in CampsiteViewModelName, then goes through the
    // null check.
    return Preconditions.checkNotNullFromProvides(CampsiteViewModelName.viewModelName());
  }
}
