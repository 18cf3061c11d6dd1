// Stand-in for the listener of the Mapbox core 1.x location engine (the served core 2.x has none):
// told when the engine is connected and of each location it delivers.
package com.mapbox.android.core.location

import android.location.Location

interface LocationEngineListener {
    fun onConnected()

    fun onLocationChanged(location: Location)
}
