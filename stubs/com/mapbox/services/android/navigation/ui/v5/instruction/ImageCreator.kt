// Stand-in for the Mapbox navigation UI's instruction image loader (not served here): it loads no
// shield images and only keeps whether it was initialised.
package com.mapbox.services.android.navigation.ui.v5.instruction

import android.content.Context

class ImageCreator private constructor() {
    var isInitialized = false
        private set

    fun initialize(context: Context) {
        isInitialized = true
    }

    fun shutdown() {
        isInitialized = false
    }

    companion object {
        private val instance = ImageCreator()

        @JvmStatic
        fun getInstance() = instance
    }
}
