/*
 * Picks a static page's base URL from its content source.
 */
package app.staticcontent

import androidx.lifecycle.ViewModel
import app.legal.model.StaticContentPage
import content.ContentType

class StaticContentUrlViewModel : ViewModel() {
    fun baseUrlFor(staticContentPage: StaticContentPage): String =
        when (staticContentPage.contentSource) {
            // Both content types give a per-file base with a trailing slash; identifier abc yields
            // a base ending in abc/.
            ContentType.CONTENT_FROM_COUCHBASE_ATTACHMENT, ContentType.CONTENT_COUCHBASE_TRANSLATED -> "de.renmeno.couchbase://${staticContentPage.fileIdentifier}/"
            else -> "https://autoclub.example"
        }
}
