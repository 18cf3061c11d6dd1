package de.renmeno.mobile.navigation.ui.shared

import android.view.View

/** Gives the view the same padding on every side (the POI list sheets put their headers flush with it). */
fun View.updatePadding(padding: Int) = setPadding(padding, padding, padding, padding)
