package app.login

import app.login.LoginMessage
import android.content.Context

/**
 * Empty yields null, so callers must handle having no message.
 */
fun LoginMessage.resolveMessage(context: Context) = when (this) {
    LoginMessage.Empty -> null
    is LoginMessage.Text -> value
    is LoginMessage.Res -> context.getString(resId)
}
