package account

import androidx.annotation.StringRes
import app.account.Icon
import app.login.LoginMessage

/** A text of a login-part screen: a string resource, a plain text, or none. */
typealias StringOrIdState = LoginMessage

class StringOrIdStateBuilder {
    @StringRes
    var resId: Int? = null
    var text: String? = null

    fun resolveState(): StringOrIdState =
        resId?.let { LoginMessage.Res(it) } ?: text?.let { LoginMessage.Text(it) } ?: LoginMessage.Empty
}

/** An optional drawable id: the icon it names, or none. */
class OptionalIdState {
    var resId: Int? = null

    fun resolveState(): Icon = resId?.let { Icon.Resource(it) } ?: Icon.None
}
