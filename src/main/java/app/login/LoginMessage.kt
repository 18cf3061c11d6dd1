package app.login

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** A message of the login part's screens: none, a plain text or a string resource. */
sealed class LoginMessage : Parcelable {
    @Parcelize
    object Empty : LoginMessage()

    @Parcelize
    data class Text(val value: String) : LoginMessage()

    @Parcelize
    data class Res(@StringRes val resId: Int) : LoginMessage()
}

/**
 * Empty yields null, so callers must handle having no message.
 */
fun LoginMessage.resolveMessage(context: Context) = when (this) {
    LoginMessage.Empty -> null
    is LoginMessage.Text -> value
    is LoginMessage.Res -> context.getString(resId)
}
