/*
 * Wraps a byte array in a CyclicValue that uses the default selector.
 */
package crypto

fun ByteArray.toCyclicValue() = CyclicValue(this)
