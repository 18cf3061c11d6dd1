/*
 * Wraps Uri.parse so that a String input becomes a Uri; fetch casts its input, so non-String data
 * throws ClassCastException.
 */
package app.fetch

import android.net.Uri
import app.request.FetchContext

class StringUriFetcher : Fetcher {
  /** Parses a [String] into a [Uri]. */
  override fun fetch(data: Any, fetchContext: FetchContext) =
      (data as String).parseUri(fetchContext)

  fun String.parseUri(fetchContext: FetchContext): Uri = Uri.parse(this)
}
