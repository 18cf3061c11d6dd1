/*
 * Keeps a CouchbaseRepository and a Moshi JSON adapter for EmergencyNumbers, which is built once
 * for each store.
 */
package app.emergency

import app.couchbase.CouchbaseRepository
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.resources.EmergencyNumbers

class EmergencyNumbersStore(
    private val couchbase: CouchbaseRepository,
    private val moshi: Moshi,
) {
    private val emergencyNumbersAdapter =
        moshi.adapter(EmergencyNumbers::class.java)

    companion object
}
