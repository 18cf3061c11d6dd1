package app.service

import de.renmeno.mobile.navigation_auto.service.AutoService

/**
 * The car app service's component: built for one service instance, it hands out that service's
 * session.
 */
interface AutoServiceComponent {
    interface Builder {
        fun setService(service: AutoService): Builder

        fun build(): AutoServiceComponent
    }
}
