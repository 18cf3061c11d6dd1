/*
 * Converts a Uri into a local File, or returns null when the Uri fails the local-path test. fetch
 * casts its input to Uri and delegates to toFile, so input of any other type throws
 * ClassCastException.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import app.request.FetchContext
import app.util.firstPathSegment
import app.util.isNetworkUri
import java.io.File

class FileUriFetcher : Fetcher {
  /** Returns whether a [Uri] is a local file (does not just check the scheme). */
  private fun Uri.isLocalFileUri(): Boolean {
    return !isNetworkUri && (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
        path.orEmpty().startsWith('/') && firstPathSegment != null
  }

  override fun fetch(data: Any, fetchContext: FetchContext) = (data as Uri).toFile(fetchContext)

  fun Uri.toFile(fetchContext: FetchContext): File? {
    if (!isLocalFileUri()) return null
    return if (scheme == ContentResolver.SCHEME_FILE) {
      path?.let(::File)
    } else {
      // This branch is reached only for a null scheme, because the check accepts only null or
      // file, so the whole string becomes the path.
      File(toString())
    }
  }
}
