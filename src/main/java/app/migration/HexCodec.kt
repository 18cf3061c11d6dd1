/*
 * Converts bytes to lowercase hexadecimal, two characters per byte; for example, the byte -1 masks
 * to 255 and becomes "ff".
 */
package app.migration

private val HEX_DIGITS = "0123456789abcdef".toCharArray()

fun ByteArray.toHex(): String {
    val hexChars = CharArray(size * 2)

    for (i in indices) {
        val value = this[i].toInt() and 0xff
        hexChars[2 * i] = HEX_DIGITS[value ushr 4]
        hexChars[2 * i + 1] = HEX_DIGITS[value and 0x0f]
    }

    return String(hexChars)
}
