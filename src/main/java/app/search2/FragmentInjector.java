/*
 * Declares one method that receives a SearchBottomSheetFragment for injection.
 */
package app.search2;

public interface FragmentInjector {
  void injectSearchBottomSheetFragment(SearchBottomSheetFragment searchBottomSheetFragment);
}
