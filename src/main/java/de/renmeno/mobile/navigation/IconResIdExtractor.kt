/*
 * Maps a MapIcon to its iconResId, which may be null.
 */
package de.renmeno.mobile.navigation

import app.di3.MapIcon

object IconResIdExtractor : (MapIcon) -> Int? by { it.iconResId }
