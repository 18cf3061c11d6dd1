/*
 * Joins the byte arrays of all key CyclicValues into one key, in order. It XORs the input's bytes
 * with that key, repeating it, into a new array of the input's length.
 */
package crypto

import kotlin.experimental.xor

/** XORs data with the concatenation of all key values, repeating the key as needed. */
class XorCipher(vararg keys: CyclicValue) {
    private val keys = keys

    private fun combineKeys() =
        keys.map { it.value as ByteArray }.reduce { acc, bytes -> acc + bytes }

    private fun xorInto(from: ByteArray, to: ByteArray) = xorWithKey(from, to, combineKeys())

    private fun xorWithKey(from: ByteArray, to: ByteArray, key: ByteArray) {
        var i = 0

        from.forEach {
            // The key index wraps around. With a 4-byte key, input byte 5 is XORed with key[1],
            // since 5 % 4 = 1.
            to[i] = (it xor key[i % key.count()])
            i++
        }
    }

    fun process(input: CyclicValue): ByteArray {
        val result = ByteArray((input.value as ByteArray).count())
        xorInto(input.value as ByteArray, result)
        return result
    }
}
