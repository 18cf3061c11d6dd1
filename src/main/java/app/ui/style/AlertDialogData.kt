/*
 * Parcelable content of an AlertDialogFragment, carried in its arguments. A null description,
 * subtitle icon or subtitle text hides that view, and isCancelable defaults to true.
 */
package app.ui.style

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ui.text.TextHolder

@Parcelize
public data class AlertDialogData(
  public val title: TextHolder,
  public val description: TextHolder?,
  public val buttons: List<AlertDialogButtonData>,
  public val showClose: Boolean,
  public val subtitleIconRes: Int? = null,
  public val subtitleText: TextHolder? = null,
  public val titleTextAlignment: GravityAlignment =  GravityAlignment.Center,
  public val isCancelable: Boolean = true,
) : Parcelable
