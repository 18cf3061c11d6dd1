package app.navigation.ui

import android.view.View

/**
 * Pairs a view with the callback that shows or hides its divider.
 */
data class DividerViewWrapper(
    val view: View,
    val showDivider: (Boolean) -> Unit
)
