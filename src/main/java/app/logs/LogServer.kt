/*
 * Holds a log server's public key and an optional validity limit, with a hash of the key computed
 * once at construction.
 */
package app.logs

import java.security.PublicKey
import app.crypto.KeyHashing

class LogServer(val key: PublicKey, val validUntil: Long?) {

    val keyHash: ByteArray = KeyHashing.hash(key)

    /**
     * Equality and hashCode use only key and validUntil, and keyHash is left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogServer) return false

        if (key != other.key) return false
        if (validUntil != other.validUntil) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (validUntil?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LogServer(key=$key, validUntil=$validUntil)"
    }

    companion object
}
