/*
 * Parcelable description of one dialog button: its label, the id reported on click, and its style
 * variant.
 */
package app.ui.style

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ui.text.TextHolder

@Parcelize
public data class AlertDialogButtonData(
  public val text: TextHolder,
  public val id: Int,
  public val theme: ButtonVariant,
) : Parcelable
