/*
 * A mutable location list seeded with the constructor's single location.
 */
package app.location2

import android.location.Location

class LocationBatch
constructor(
    location: Location,
) {

  var locations = arrayListOf(location)
}
