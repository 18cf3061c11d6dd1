/*
 * Represents display text that is resolved later against an Android Context: a literal string, a
 * string resource by id, a string resource looked up by name with a fallback, or a plural
 * resource. resolveText dispatches on the subtype, and any format argument that is itself a
 * TextHolder is resolved before formatting. Each subtype is Parcelable through a hand-written
 * writeToParcel and a Creator that must read fields back in the same order. The optional argument
 * list is written as an int flag (0 for null, 1 for present), then the count, then each value.
 */
package ui.text

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import resolver.BadgeTextResolver

sealed class TextHolder : Parcelable, BadgeTextResolver {
    /**
     * context is typed Any, but every branch casts it to Context, so any other object throws
     * ClassCastException. The when has no else, so a new subtype will not compile until a branch
     * is added here.
     */
    override fun resolveText(
        context: Any,
    ): String = when (this) {
        is LiteralStringHolder -> resolve(context as Context)
        is ReferenceStringHolder -> resolve(context as Context)
        is ReferenceByNameStringHolder -> resolve(context as Context)
        is QuantityStringHolder -> resolve(context as Context)
    }

    data class ReferenceStringHolder(
        @StringRes private val stringRes: Int,
        private val formatArgs: List<Any?>?,
    ) : TextHolder() {
        /**
         * TextHolder arguments are resolved first, then spread into getString. Example: args (3,
         * "a".literalText()) format as (3, "a"). A null list falls back to the unformatted
         * getString(stringRes).
         */
        fun resolve(context: Context): String =
            formatArgs?.map { if (it is TextHolder) it.resolveText(context) else it }?.let { list ->
                context.getString(stringRes, *list.toTypedArray())
            } ?: context.getString(stringRes)

        @Suppress("unused")
        fun getStringRes() = stringRes

        override fun describeContents(): Int = 0

        /**
         * The layout is stringRes, then the null flag, count and values. writeValue accepts only
         * types Parcel supports, so an unsupported argument throws while writing. TextHolder
         * arguments work because they are Parcelable.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(stringRes)
            if (formatArgs == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(formatArgs.size)
                for (arg in formatArgs) {
                    out.writeValue(arg)
                }
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<ReferenceStringHolder> = ReferenceTextCreator()
        }

        class ReferenceTextCreator : Parcelable.Creator<ReferenceStringHolder> {
            /**
             * Reads fields in exactly the order writeToParcel wrote them. This class's loader is
             * passed so that nested Parcelable arguments, such as TextHolders, can be
             * instantiated.
             */
            override fun createFromParcel(parcel: Parcel): ReferenceStringHolder {
                val stringRes = parcel.readInt()
                val formatArgsIsNull = parcel.readInt() == 0
                val formatArgs = if (formatArgsIsNull) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<Any?>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readValue(ReferenceStringHolder::class.java.classLoader))
                        }
                    }
                }
                return ReferenceStringHolder(stringRes, formatArgs)
            }

            override fun newArray(size: Int): Array<ReferenceStringHolder?> = arrayOfNulls(size)
        }
    }

    data class ReferenceByNameStringHolder(
        private val stringResName: String,
        private val fallbackString: TextHolder,
        private val formatArgs: List<Any?>?,
    ) : TextHolder() {

        /**
         * getIdentifier returns 0 when the app's package has no string resource with this name.
         */
        fun resolveResId(context: Context): Int =
            context.resources.getIdentifier(stringResName, "string", context.packageName)

        /**
         * A positive id delegates to ReferenceStringHolder, so formatting behaves the same as for
         * a direct id. Otherwise fallbackString is resolved, and formatArgs are not applied to it.
         */
        fun resolve(context: Context): String {
            val resId = resolveResId(context)
            return if (resId > 0) ReferenceStringHolder(resId, formatArgs).resolve(context)
            else fallbackString.resolveText(context)
        }

        override fun describeContents(): Int = 0

        /**
         * The name and the nested fallback holder come first, followed by the same null flag,
         * count and values layout used by the other holders.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(stringResName)
            out.writeParcelable(fallbackString, flags)
            if (formatArgs == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(formatArgs.size)
                for (arg in formatArgs) {
                    out.writeValue(arg)
                }
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<ReferenceByNameStringHolder> = ResourceNameTextCreator()
        }

        class ResourceNameTextCreator : Parcelable.Creator<ReferenceByNameStringHolder> {
            override fun createFromParcel(parcel: Parcel): ReferenceByNameStringHolder {
                // The !! turn a missing name or fallback in the parcel into a NullPointerException
                // instead of producing a holder with no text source.
                val stringResName = parcel.readString()!!
                val fallbackString =
                    parcel.readParcelable<TextHolder?>(ReferenceByNameStringHolder::class.java.classLoader)!!
                val formatArgsIsNull = parcel.readInt() == 0
                val formatArgs = if (formatArgsIsNull) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<Any?>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readValue(ReferenceByNameStringHolder::class.java.classLoader))
                        }
                    }
                }
                return ReferenceByNameStringHolder(stringResName, fallbackString, formatArgs)
            }

            override fun newArray(size: Int): Array<ReferenceByNameStringHolder?> = arrayOfNulls(size)
        }
    }

    data class LiteralStringHolder(
        private val string: String,
    ) : TextHolder() {
        /**
         * context is unused; the stored string is returned unchanged.
         */
        fun resolve(context: Context): String = string

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(string)
        }

        fun getText() = string

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<LiteralStringHolder> = LiteralTextCreator()
        }

        class LiteralTextCreator : Parcelable.Creator<LiteralStringHolder> {
            override fun createFromParcel(parcel: Parcel): LiteralStringHolder =
                LiteralStringHolder(parcel.readString()!!)

            override fun newArray(size: Int): Array<LiteralStringHolder?> = arrayOfNulls(size)
        }
    }

    data class QuantityStringHolder(
        @PluralsRes private val pluralRes: Int,
        private val quantity: Int,
        private val formatArgs: List<Any?>?,
    ) : TextHolder() {
        /**
         * With null or empty arguments, quantity is passed as the only format argument. For
         * example, a "%d items" plural with quantity 3 gives "3 items". When arguments are given,
         * quantity only selects the plural form and is inserted only if the caller includes it
         * among them.
         */
        fun resolve(context: Context): String = if (formatArgs.isNullOrEmpty()) {
            context.resources.getQuantityString(pluralRes, quantity, quantity)
        } else {
            context.resources.getQuantityString(
                pluralRes,
                quantity,
                *formatArgs.map { if (it is TextHolder) it.resolveText(context) else it }.toTypedArray()
            )
        }

        override fun describeContents(): Int = 0

        /**
         * The order is pluralRes, quantity, then the argument flag, count and values, which
         * QuantityTextCreator reads back in the same sequence.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(pluralRes)
            out.writeInt(quantity)
            if (formatArgs == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(formatArgs.size)
                for (arg in formatArgs) {
                    out.writeValue(arg)
                }
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<QuantityStringHolder> = QuantityTextCreator()
        }

        class QuantityTextCreator : Parcelable.Creator<QuantityStringHolder> {
            override fun createFromParcel(parcel: Parcel): QuantityStringHolder {
                val pluralRes = parcel.readInt()
                val quantity = parcel.readInt()
                val formatArgsNull = parcel.readInt() == 0
                val formatArgs = if (formatArgsNull) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<Any?>(size).apply {
                        for (i in 0 until size) {
                            add(parcel.readValue(QuantityStringHolder::class.java.classLoader))
                        }
                    }
                }
                return QuantityStringHolder(pluralRes, quantity, formatArgs)
            }

            override fun newArray(size: Int): Array<QuantityStringHolder?> = arrayOfNulls(size)
        }
    }
}
