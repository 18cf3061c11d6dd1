/*
 * Small map helpers: one reuses a marker icon by key, the other builds an Rx ticker counted in
 * seconds.
 */
package app.support

import android.graphics.Bitmap
import app.overlay.MarkerIcon
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

fun createMarker(bitmap: Bitmap, markerKey: String, anchorX: Float, anchorY: Float): MarkerIcon {
    // The bitmap and anchors are used only when acquire returns null for the key.
    return MarkerIcon.acquire(markerKey)
        ?: MarkerIcon(bitmap, anchorX, anchorY, markerKey)
}

fun createIntervalObservable(initialDelay: Long, period: Long): Observable<Long> {
    return Observable.interval(initialDelay, period, TimeUnit.SECONDS)
}
