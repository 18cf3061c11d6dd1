package account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A state of the account deletion, from the view model to the delete-account screen and from there to
 * its activity.
 */
sealed class DeleteAccountResult : Parcelable {
    @Parcelize
    object Loading : DeleteAccountResult()

    @Parcelize
    object Success : DeleteAccountResult()

    @Parcelize
    object Dismissed : DeleteAccountResult()

    sealed class Error : DeleteAccountResult() {
        @Parcelize
        object NoInternet : Error()

        @Parcelize
        object CommonError : Error()
    }
}
