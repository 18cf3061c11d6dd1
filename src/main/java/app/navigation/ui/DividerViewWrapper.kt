package app.navigation.ui

import android.view.View
import de.renmeno.mobile.navigation.ui.shared.OverlayMode

/**
 * Pairs a view with the callback that sets its divider (none, full width or from the text).
 */
data class DividerViewWrapper(
    val view: View,
    val showDivider: (OverlayMode) -> Unit
)
