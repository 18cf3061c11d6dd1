package app.route.state2

import androidx.activity.OnBackPressedCallback

/**
 * What a drawer coordinator does in place of its defaults: the back action (else its navigator
 * goes back), an action run after either back action, and a back callback of its own (else the
 * coordinator's).
 */
abstract class DrawerCallbacks {
    open val onBackPressed: (() -> Unit)? = null
    open val onClose: (() -> Unit)? = null
    open val backPressedCallback: OnBackPressedCallback? = null
}
