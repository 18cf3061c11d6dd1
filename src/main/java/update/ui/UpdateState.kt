/*
 * Parcelable states passed to the update screen; a download state carries its ID.
 */
package update.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed class UpdateState : Parcelable {

    @Parcelize
    data class DownloadState(
        val downloadId: Long
    ) : UpdateState()
}
