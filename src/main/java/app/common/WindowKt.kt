/*
 * Reads the soft input mode from the window's current layout attributes.
 */
package app.common

import android.view.Window

val Window.softInputMode: Int get() = attributes.softInputMode
