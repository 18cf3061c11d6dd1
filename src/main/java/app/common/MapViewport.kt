/*
 * Builds a bounding-box search area around the holder's location, sized from the screen's dp
 * dimensions scaled by 1.5; with no location the result is null.
 */
package app.common

import android.content.Context
import android.util.DisplayMetrics
import app.ext.DimensionUtils
import app.ext.getWindowManager
import app.filter.SearchArea
import app.geo.MapProjection
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

fun MapStateHolder.buildMapViewport(context: Context) =
        run {
            val displayMetrics = DisplayMetrics()
            // The display size is read in pixels and converted to dp before it sizes the box.
            context.getWindowManager().defaultDisplay.getMetrics(displayMetrics)
            val height = DimensionUtils.toDp(displayMetrics.heightPixels)
            val width = DimensionUtils.toDp(displayMetrics.widthPixels)
            location?.let {
                var bbox = MapProjection.bboxForCenter(it.latitude, it.longitude, 10.0, width * 1.5f, height * 1.5f)
                SearchArea.BoundingBoxSearchArea(bbox, LocationWrapper.fromGeoPoint(it))
            }
        }
