/*
 * Converts LoginQueryParameters to and from JSON with Moshi. fromJson walks the object once,
 * reading the six flags through a shared Boolean adapter and the theme through its own adapter. It
 * clears one mask bit for each key it finds. If all seven keys were present it builds the object
 * directly; otherwise it reflectively calls the Kotlin defaults constructor with the mask, so
 * missing fields take their declared defaults. toJson writes every field under its JSON key.
 */
package de.renmeno.mobile.logincomponent.data.model

import options.ThemeMode as Theme
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LoginQueryParametersJsonAdapter(
    moshi: Moshi
): JsonAdapter<LoginQueryParameters>() {
    /**
     * This order fixes the indexes 0 to 6 matched in fromJson. Bit n of the mask belongs to index
     * n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showHeader",
            "showHeadline",
            "showFooter",
            "displayCheckboxKMSI",
            "displayMode",
            "showDataProtectionsHints",
            "displayCookieLayer")

    /**
     * One Boolean adapter is shared by all six flag fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "showHeader")

    private val displayModeAdapter: JsonAdapter<Theme> = moshi.adapter(Theme::class.java,
            emptySet(),
            "displayMode")

    @Volatile
    private var cachedConstructor: Constructor<LoginQueryParameters>? = null

    override fun fromJson(reader: JsonReader): LoginQueryParameters {
        // These starting values only reach the reflective constructor. There, a mask bit that is
        // still set makes it ignore the value and use the declared default.
        var showHeader: Boolean? = false
        var showHeadline: Boolean? = false
        var showFooter: Boolean? = false
        var displayCheckBoxKMSI: Boolean? = false
        // Stays null when the key is absent. The defaults constructor then substitutes Theme.LIGHT
        // because bit 0x10 is still set.
        var displayMode: Theme? = null
        var showLegalHints: Boolean? = false
        var displayCookieLayer: Boolean? = false
        // The seven low bits, one per key, start set and are cleared as keys are read.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for any field throws instead of using the default.
                    showHeader = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showHeader",
                            "showHeader", reader)
                    mask0 = mask0 and (0x1.inv())
                }

                1 -> {
                    showHeadline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showHeadline",
                            "showHeadline", reader)
                    mask0 = mask0 and (0x2.inv())
                }

                2 -> {
                    showFooter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showFooter",
                            "showFooter", reader)
                    mask0 = mask0 and (0x4.inv())
                }

                3 -> {
                    // The error names the Kotlin property first and the JSON key second, and here
                    // the two differ.
                    displayCheckBoxKMSI = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayCheckboxKeepMeSignedIn",
                            "displayCheckboxKMSI", reader)
                    mask0 = mask0 and (0x8.inv())
                }

                4 -> {
                    displayMode = displayModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayMode",
                            "displayMode", reader)
                    mask0 = mask0 and (0x10.inv())
                }

                5 -> {
                    showLegalHints = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showLegalHints",
                            "showDataProtectionsHints", reader)
                    mask0 = mask0 and (0x20.inv())
                }

                6 -> {
                    displayCookieLayer= booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayCookieLayer",
                            "displayCookieLayer", reader)
                    mask0 = mask0 and (0x40.inv())
                }

                else -> {
                }
            }
        }
        reader.endObject()
        // The shifted value is -128, with every bit set except the seven field bits. Example: if
        // only showHeader and displayMode arrive, the mask is -1 with 0x1 and 0x10 cleared. That
        // is not -128, so the reflective branch runs.
        return if (mask0 == (0xffffffff.toInt() shl 7 or 0)) {
            // All parameters present, invoke constructor directly
            LoginQueryParameters(
                showHeader = showHeader!!,
                showHeadline = showHeadline!!,
                showFooter = showFooter!!,
                displayCheckboxKeepMeSignedIn = displayCheckBoxKMSI!!,
                displayMode = displayMode as Theme,
                showLegalHints = showLegalHints!!,
                displayCookieLayer = displayCookieLayer!!
            )
        } else {
            // Reflectively invoke constructor, as at least one parameter is absent
            val localConstructor: Constructor<LoginQueryParameters> = cachedConstructor
                    ?: LoginQueryParameters::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Theme::class.java, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { cachedConstructor = it }
            // Arguments follow declaration order, then the mask, then null for the marker
            // parameter.
            localConstructor.newInstance(showHeader,
                    showHeadline,
                    showFooter,
                    displayCheckBoxKMSI,
                    displayMode,
                    showLegalHints,
                    displayCookieLayer,
                    mask0,
                    null)
        }
    }

    /**
     * This adapter throws on null, so nullable values need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: LoginQueryParameters?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showHeader")
        booleanAdapter.toJson(writer, value.showHeader)

        writer.name("showHeadline")
        booleanAdapter.toJson(writer, value.showHeadline)

        writer.name("showFooter")
        booleanAdapter.toJson(writer, value.showFooter)

        writer.name("displayCheckboxKMSI")
        booleanAdapter.toJson(writer, value.displayCheckboxKeepMeSignedIn)

        writer.name("displayMode")
        displayModeAdapter.toJson(writer, value.displayMode)

        writer.name("showDataProtectionsHints")
        booleanAdapter.toJson(writer, value.showLegalHints)

        writer.name("displayCookieLayer")
        booleanAdapter.toJson(writer, value.displayCookieLayer)

        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(LoginQueryParameters). The 42 only sizes the builder.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LoginQueryParameters").append(')')
    }
}
