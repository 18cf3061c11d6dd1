package ui.text

import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Create an instance of [TextHolder.LiteralStringHolder] with [this] string.
 */
fun String.literalText(): TextHolder = TextHolder.LiteralStringHolder(this)

/**
 * Create a new instance of a string resource.
 * @param stringRes The resource ID of the string.
 * @param formatArgs An optional list of objects to be inserted to this string.
 * */
fun resText(
    @StringRes stringRes: Int,
    vararg formatArgs: Any
): TextHolder = TextHolder.ReferenceStringHolder(
    stringRes,
    if (formatArgs.isEmpty()) null else formatArgs.toList()
)

/**
 * Create a new instance of a string plural resource.
 * @param pluralRes The resource ID of the plural string.
 * @param quantity The quantity value.
 * @param formatArgs An optional list of objects to be inserted to this string.
 * */
fun pluralText(
    @PluralsRes pluralRes: Int,
    quantity: Int,
    vararg formatArgs: Any
): TextHolder = TextHolder.QuantityStringHolder(
    pluralRes,
    quantity,
    if (formatArgs.isEmpty()) null else formatArgs.toList()
)

/**
 * Binds the text to text view.
 * Note: [TextHolder.ReferenceByNameStringHolder] will be resolved and bind as described by [TextHolder.ReferenceByNameStringHolder.resolve].
 * */
fun TextView.bindText(holder: TextHolder) {
    // The when covers every subclass of the sealed TextHolder, so adding a subclass fails to
    // compile here until it is handled. Literal text is read directly and needs no context; the
    // other holders resolve against this view's context.
    text = when (holder) {
        is TextHolder.LiteralStringHolder -> holder.getText()
        is TextHolder.ReferenceStringHolder,
        is TextHolder.ReferenceByNameStringHolder,
        is TextHolder.QuantityStringHolder -> holder.resolveText(context)
    }
}

/**
 * The same helpers under one name, as its callers (Kotlin and Java) reach them: `TextHolders.resText(...)`.
 */
object TextHolders {
    @JvmStatic
    fun literalText(string: String): TextHolder = string.literalText()

    @JvmStatic
    fun resText(@StringRes stringRes: Int, vararg formatArgs: Any): TextHolder =
        ui.text.resText(stringRes, *formatArgs)

    @JvmStatic
    fun ResId(@StringRes stringRes: Int): TextHolder = ui.text.resText(stringRes)

    @JvmStatic
    fun pluralText(@PluralsRes pluralRes: Int, quantity: Int, vararg formatArgs: Any): TextHolder.QuantityStringHolder =
        ui.text.pluralText(pluralRes, quantity, *formatArgs) as TextHolder.QuantityStringHolder

    @JvmStatic
    fun TextView.bindText(holder: TextHolder) = bindTextTo(this, holder)
}

private fun bindTextTo(view: TextView, holder: TextHolder) = view.bindText(holder)
