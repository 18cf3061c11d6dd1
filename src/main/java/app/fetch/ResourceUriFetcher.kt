/*
 * Rewrites an android.resource Uri of the form authority/type/name into the form
 * authority/numeric-id. It returns null for Uris that lack this shape and throws when the named
 * resource is not found.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import app.request.FetchContext

class ResourceUriFetcher : Fetcher {
  private val Uri.isAndroidResourceUri: Boolean
    get() = scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && !authority.isNullOrBlank() && pathSegments.size == 2

  override fun fetch(data: Any, fetchContext: FetchContext) =
      (data as Uri).resolveResourceUri(fetchContext)

  fun Uri.resolveResourceUri(fetchContext: FetchContext): Uri? {
    if (!isAndroidResourceUri) return null
    val authority = authority.orEmpty()
    val resources = fetchContext.context.packageManager.getResourcesForApplication(authority)
    // pathSegments[0] is the resource type and pathSegments[1] the name; getIdentifier returns 0
    // on no match, and the check turns that into IllegalStateException.
    val resId = resources.getIdentifier(pathSegments[1], pathSegments[0], authority)
    check(resId != 0) { "Invalid android.resource URI: $this" }
    return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
  }
}
