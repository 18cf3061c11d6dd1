package app.migration

private val HEX_DIGITS = "0123456789abcdef".toCharArray()

fun ByteArray.toHex(): String {
    val s = CharArray(size * 2)

    for (i in indices) {
        // Masking with 0xff maps negative bytes to 0..255, e.g. -1 gives "ff".
        val `val` = this[i].toInt() and 0xff
        s[2 * i] = HEX_DIGITS[`val` ushr 4]
        s[2 * i + 1] = HEX_DIGITS[`val` and 0x0f]
    }

    return String(s)
}
