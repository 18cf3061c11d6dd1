package de.renmeno.mobile.logincomponent.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the membership screen opens the club card: [Dismissed] shows the card with its details sheet dismissed. */
sealed class ClubCardViewOptions : Parcelable {
    @Parcelize
    object Dismissed : ClubCardViewOptions()
}
