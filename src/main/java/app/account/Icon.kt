package app.account

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/** The picture a login-part screen shows: a drawable, or the layout's own. */
sealed class Icon : Parcelable {
    @Parcelize
    data class Resource(@DrawableRes val resId: Int) : Icon()

    @Parcelize
    object None : Icon()
}
