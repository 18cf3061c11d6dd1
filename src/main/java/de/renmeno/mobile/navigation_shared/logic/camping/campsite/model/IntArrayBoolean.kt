/*
 * Wraps a single Boolean as its own type; @Keep keeps it through code shrinking.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.campsite.model

import androidx.annotation.Keep

@Keep
data class IntArrayBoolean(val value: Boolean)
