// Stand-in for the Mapbox navigation SDK's navigation options (not served here): the settings the app
// sets and the off-route detection reads.
package com.mapbox.services.android.navigation.v5.navigation

import com.mapbox.services.android.navigation.v5.navigation.notification.NotificationBuilderConsumer

class MapboxNavigationOptions private constructor(builder: Builder) {
    private val fasterRouteDetection = builder.fasterRouteDetection
    private val accuracyMultiplier = builder.accuracyMultiplier
    private val maximumDistanceOffRoute = builder.maximumDistanceOffRoute
    private val notificationBuilderConsumer = builder.notificationBuilderConsumer

    fun enableFasterRouteDetection(): Boolean = fasterRouteDetection

    /** Factor on a location's accuracy; the scaled accuracy is the least off-route distance. */
    fun accuracyMultiplier(): Double = accuracyMultiplier

    /** Metres within which a later step of the leg may become the current one. */
    fun maximumDistanceOffRoute(): Double = maximumDistanceOffRoute

    /** Adds the app's content to the navigation notification before it is shown. */
    fun notificationBuilderConsumer(): NotificationBuilderConsumer? = notificationBuilderConsumer

    class Builder internal constructor() {
        internal var fasterRouteDetection = false
        internal var accuracyMultiplier = 1.5
        internal var maximumDistanceOffRoute = 50.0
        internal var notificationBuilderConsumer: NotificationBuilderConsumer? = null

        fun enableFasterRouteDetection(enabled: Boolean) = apply { fasterRouteDetection = enabled }

        fun notificationBuilderConsumer(consumer: NotificationBuilderConsumer) = apply { notificationBuilderConsumer = consumer }

        fun build() = MapboxNavigationOptions(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
