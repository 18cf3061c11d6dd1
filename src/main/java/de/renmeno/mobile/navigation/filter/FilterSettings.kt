package de.renmeno.mobile.navigation.filter

import android.os.Parcelable
import app.filter2.FilterOption2

/**
 * A filter a POI list applies; isDefault tells whether the user has changed it.
 */
interface FilterSettings : Parcelable, FilterOption2 {
    override fun isDefault(): Boolean
}
