/*
 * Injection entry point for AddressFavoritesFragment, called from
 * HiltBottomSheetFragment.createAdapter.
 */
package app.favorites;

public interface FragmentComponentInjectable {
    void injectFragment(AddressFavoritesFragment instance);
}
