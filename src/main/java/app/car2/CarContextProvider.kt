/*
 * Hands out the CarContext that a given screen already holds.
 */
package app.car2

import androidx.car.app.CarContext
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen

class CarContextProvider {
    fun getCarContext(screen: BaseScreen): CarContext = screen.carContext
}
