package di

import androidx.car.app.CarContext
import de.renmeno.mobile.navigation_auto.service.AutoSession

/**
 * The car session's component: built for one session and its car context, it hands out the
 * session's root screen.
 */
interface SessionComponent {
    interface Builder {
        fun attach(session: AutoSession): Builder

        fun setCarContext(carContext: CarContext): Builder

        fun build(): SessionComponent
    }
}
