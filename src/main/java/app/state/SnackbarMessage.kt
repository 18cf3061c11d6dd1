/*
 * Carries the title, message, optional icon and Snackbar duration for one snackbar to show.
 */
package app.state

import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar
import ui.text.TextHolder

data class SnackbarMessage(
    val title: TextHolder,
    val message: TextHolder,
    @DrawableRes val iconRes: Int? = null,
    val duration: Int = Snackbar.LENGTH_LONG
)
