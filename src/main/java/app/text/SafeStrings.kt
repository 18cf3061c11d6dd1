package app.text

object SafeStrings {
    /** The part of [text] from [start] to [end]; "" where the range is reversed or outside the text. */
    fun substring(text: String, start: Int, end: Int): String =
        if (start < 0 || end > text.length || start > end) "" else text.substring(start, end)
}
