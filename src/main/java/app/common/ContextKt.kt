/*
 * Context extensions that read the full display height and resources by name or id, and open URLs
 * either in a Custom Tab with app colors or through an ACTION_VIEW intent. openUrlInCustomTab only
 * parses the string and passes it on to openCustomTab.
 */
package app.common

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import android.view.WindowManager
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import app.di3.BoolResources
import app.di3.ColorResources

/**
 * getRealSize gives the full display size including system decorations, and only its y value is
 * returned.
 */
val Context.realScreenHeight: Int
    get() = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).let { windowManager ->
        with(Point()) {
            windowManager.defaultDisplay.getRealSize(this)
            y
        }
    }

/**
 * The name is looked up at runtime as a string resource in this package. An unknown name yields id
 * 0, getText then throws NotFoundException, and that becomes null.
 */
fun Context.getStringResourceByName(name: String): String? {
    return try {
        resources.getIdentifier(name, "string", packageName).let { id -> resources.getText(id).toString() }
    } catch (e: Resources.NotFoundException) {
        null
    }
}

val Context.isDebugMenuEnabled: Boolean
    get() = resources.getBoolean(BoolResources.debug_menu)

fun Context.openCustomTab(uri: Uri) {
    val customTabsIntentBuilder = CustomTabsIntent.Builder()
    // Both colors go into the default color scheme params, and no separate light or dark scheme is
    // set.
    val toolbarColor = getColor(ColorResources.adac_yellow)
    val secondaryToolbarColor = getColor(ColorResources.adac_dark_on_brand)
    val colorParams = CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).setSecondaryToolbarColor(secondaryToolbarColor).build()
    customTabsIntentBuilder.setDefaultColorSchemeParams(colorParams)
    customTabsIntentBuilder.build().launchUrl(this, uri)
}

fun Context.openUrlInCustomTab(url: String): Unit = openCustomTab(Uri.parse(url))

/**
 * No handler check here: when no app can open the URL, startActivity throws
 * ActivityNotFoundException to the caller.
 */
fun Context.openUrlInBrowser(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
