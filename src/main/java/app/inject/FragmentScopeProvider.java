package app.inject;

import androidx.fragment.app.Fragment;

import app.search.SearchBottomSheetFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the {@link SearchBottomSheetFragment} from the {@link FragmentProvider} module.
 */
public abstract class FragmentScopeProvider
    implements Factory<SearchBottomSheetFragment> {
  /**
   * @param $this                 the module
   * @param fragmentCoroutineCode the fragment
   * @return the {@link SearchBottomSheetFragment} object
   */
  public static SearchBottomSheetFragment provideFragmentScope(FragmentProvider $this,
      Fragment fragmentCoroutineCode) {
    // Despite this method's name, it returns the module's SearchBottomSheetFragment for the given
    // fragment, after checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides($this.asSearchBottomSheetFragment(fragmentCoroutineCode));
  }
}
