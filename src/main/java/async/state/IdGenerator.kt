/*
 * Makes random ids from UUIDs, either as a lowercase string or as a non-negative Long.
 */
package async.state

import java.util.Locale
import java.util.UUID

object IdGenerator {
    fun randomUuid() = UUID.randomUUID().toString().lowercase(Locale.ENGLISH)
    fun randomLong(): Long = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
}
