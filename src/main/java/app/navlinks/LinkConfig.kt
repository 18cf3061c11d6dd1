/*
 * Reads the "links_navi" document once, at construction, and exposes two string entries of its
 * "links" map; each is null when the document or the entry is absent.
 */
package app.navlinks

import app.couchbase.CouchbaseRepository
import app.couchbase.UserSelector

class LinkConfig(
    couchbaseWrapper: CouchbaseRepository
) {

    companion object

    private val links = couchbaseWrapper.getDocument2(UserSelector.NoUser, id = "links_navi")?.properties
        ?.get("links") as? Map<*, *>

    val emergencyAndContact: String? = links?.get("emergency_and_contact") as String?

    val cloudinaryUrl: String? = links?.get("cloudinary_url") as String?
}
