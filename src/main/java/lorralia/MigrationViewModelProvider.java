package lorralia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MigrationViewModelProvider implements Factory<String> {
  /**
   * Provides the ViewModel name, checked for null.
   *
   * @return `String`
   * @see MigrationViewModelName
   */
  public static String viewModelName() {
    // Delegates so the key string is defined only in MigrationViewModelName, then goes through the
    // null check.
    return Preconditions.checkNotNullFromProvides(MigrationViewModelName.viewModelName());
  }
}
