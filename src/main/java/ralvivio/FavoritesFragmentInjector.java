/*
 * Declares one method that receives a RalviVioDrawerFragment for injection.
 */
package ralvivio;

public interface FavoritesFragmentInjector {
  void injectRalviVioDrawerFragment(RalviVioDrawerFragment ralviVioDrawerFragment);
}
