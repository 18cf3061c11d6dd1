// Stand-in for androidx navigation-ui (not served here): AppBarConfiguration and
// setupActionBarWithNavController, as CorridorFilterActivity calls them. The action bar shows the
// destination's label as its title and the Up arrow on every destination that is not top-level.
package androidx.navigation.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController

class AppBarConfiguration private constructor(val topLevelDestinations: Set<Int>) {
    class Builder(vararg topLevelDestinationIds: Int) {
        private val ids = topLevelDestinationIds.toSet()

        fun build() = AppBarConfiguration(ids)
    }
}

fun AppCompatActivity.setupActionBarWithNavController(navController: NavController, configuration: AppBarConfiguration) {
    navController.addOnDestinationChangedListener { _, destination, _ ->
        val actionBar = supportActionBar ?: return@addOnDestinationChangedListener
        destination.label?.let { actionBar.title = it }
        actionBar.setDisplayHomeAsUpEnabled(destination.id !in configuration.topLevelDestinations)
    }
}
