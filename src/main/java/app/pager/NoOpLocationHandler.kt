/*
 * Location callback that ignores its arguments, for adapter slots that need no action.
 */
package app.pager

import android.content.Context
import app.location.LocationItem

internal object NoOpLocationHandler : (LocationItem, Context) -> Unit {
    override fun invoke(location: LocationItem, context: Context) {
        // no op
    }
}
