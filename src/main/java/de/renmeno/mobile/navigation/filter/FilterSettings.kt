package de.renmeno.mobile.navigation.filter

import android.os.Parcelable

/**
 * A filter a POI list applies; isDefault tells whether the user has changed it.
 */
interface FilterSettings : Parcelable {
    fun isDefault(): Boolean
}
