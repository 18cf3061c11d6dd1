/*
 * Maps an integer resource id to an android.resource Uri under the calling app's package, or
 * returns null when the id has no resource entry. fetch requires its input to be an Int.
 */
package app.fetch

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import app.request.FetchContext

class ResourceIdFetcher : Fetcher {
  private fun resourceExists(id: Int, context: Context) = try {
    context.resources.getResourceEntryName(id) != null
  } catch (e: Resources.NotFoundException) {
    false
  }

  override fun fetch(data: Any, fetchContext: FetchContext) =
      (data as Int).toResourceUri(fetchContext)

  fun Int.toResourceUri(
      fetchContext: FetchContext,
  ): Uri? {
    if (!resourceExists(this, fetchContext.context)) return null
    // The numeric id becomes the single path segment, not a type/name pair.
    return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${fetchContext.context.packageName}/$this")
  }
}
