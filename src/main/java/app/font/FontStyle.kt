package app.font

/**
 * Class to represent font style.
 *
 * @property value The integer value representing the style. 0 for normal, 1 for italics.
 */
@JvmInline
value class FontStyle internal constructor(@Suppress("unused") private val value: Int) {
    companion object {
        val Normal = FontStyle(0)
        val Italic = FontStyle(1)
    }

    override fun toString(): String {
        // Any value other than the two constants prints "Invalid".
        return when (this) {
            Normal -> "Normal"
            Italic -> "Italic"
            else -> "Invalid"
        }
    }
}
