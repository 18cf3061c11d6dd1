/*
 * Supplies the Navigator by returning the AutoDataStore obtained for the given context.
 */
package provider

import android.content.Context
import app.car.AutoDataStore
import navigator.Navigator

internal class NavigationProvider {

    fun provide(context: Context): Navigator =
        AutoDataStore.getAutoDataStore(context)

    companion object
}
