/*
 * Walks the string once, copying plain characters and replacing each backslash pair with the
 * character it stands for. An unknown escape drops the backslash, so \q gives q.
 */
package app.util

/** Turns Java escape sequences (\n, \t, \", \\, \uXXXX …) in this string into the characters they stand for. */
fun String.unescapeJava(): String {
    if (indexOf('\\') < 0) return this
    val out = StringBuilder(length)
    var i = 0
    while (i < length) {
        val c = this[i]
        // A backslash with nothing after it is copied as is.
        if (c != '\\' || i + 1 >= length) { out.append(c); i++; continue }
        val next = this[i + 1]
        when (next) {
            'n' -> out.append('\n')
            't' -> out.append('\t')
            'r' -> out.append('\r')
            'b' -> out.append('\b')
            'f' -> out.append('\u000c')
            'u' -> if (i + 6 <= length && substring(i + 2, i + 6).all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) {
                out.append(substring(i + 2, i + 6).toInt(16).toChar()); i += 6; continue
            } else out.append(next)
            else -> out.append(next)
        }
        i += 2
    }
    return out.toString()
}
