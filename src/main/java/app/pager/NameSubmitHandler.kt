/*
 * Sends a submitted name either to saving a favorite or to starting a named route, chosen at
 * construction by isForFavorite.
 */
package app.pager

class NameSubmitHandler(private val isForFavorite: Boolean, private val fragment: RouteDrawerFragment) :
    (String) -> Unit {
    override fun invoke(name: String) {
        if (isForFavorite) {
            RouteDrawerFragment.getRouteDrawerViewModelFor(fragment).saveFavorite(name)
        } else {
            RouteDrawerFragment.getRouteDrawerViewModelFor(fragment).startNamedRoute(name)
        }
    }
}
