package mapinit

import android.content.Context
import app.geo.MapApiKey
import com.mapbox.mapboxsdk.Mapbox

/**
 * Makes the map SDK ready before a map view is created, with the app's map key.
 */
object MapInitializer {
    fun initialize(context: Context) {
        Mapbox.getInstance(context.applicationContext, MapApiKey.secondaryApiKey)
    }
}
