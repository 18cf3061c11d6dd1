/*
 * Two parcelable login outcomes, dismissed or accepted, that can be passed between Android
 * components.
 */
package app.login4

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LoginAction: Parcelable {

    @Parcelize
    object Dismissed: LoginAction(), Parcelable

    @Parcelize
    object Accepted: LoginAction(), Parcelable

}
