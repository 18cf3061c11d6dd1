/*
 * Converts PriceInformation to and from JSON with Moshi. fromJson reads the object once, storing
 * each recognised value in a local and clearing that property's bit in an int mask. It then builds
 * the result in one of two ways: the normal constructor when all twelve keys were present, or
 * Kotlin's synthetic defaults constructor, found by reflection and cached, so absent keys take the
 * data class defaults. toJson writes the twelve properties in a fixed order through delegate
 * adapters that are resolved once at construction.
 */
package de.renmeno.mobile.logincomponent.business.auth

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only to look up the delegate adapters below and is not kept.
 */
class PriceInformationJsonAdapter(moshi: Moshi) : JsonAdapter<PriceInformation>() {
    /**
     * The position of each name in this list is the case number selectName returns in fromJson, so
     * reordering or inserting a name means renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Tarif",
        "TarifCode",
        "TarifCodeId",
        "TarifmerkmalMitgliedschaft",
        "Beitrag",
        "Beschreibung",
        "HatPartner",
        "Familienverbund",
        "Schwerbehindert",
        "InAusbildung",
        "PlusMitglied",
        "AlterTarif"
    )

    /**
     * Each delegate is shared by every property of its type, and the trailing name is just the
     * first such property; for example, stringAdapter serves three fields and booleanAdapter six.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "tarif"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "tarifCode"
    )

    /**
     * Boxed Int, so TarifCodeId can hold null, unlike Tarif's primitive adapter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "tarifCodeId"
    )

    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(), "price"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "hatPartner"
    )

    @Volatile
    private var cachedConstructor: Constructor<PriceInformation>? = null

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value. An explicit null
     * for Tarif or any flag throws a JsonDataException naming both the property and the key.
     */
    override fun fromJson(reader: JsonReader): PriceInformation {
        // All bits start set, meaning "use the default"; each branch clears its own bit, from 0x01
        // for Tarif up to 0x800 for AlterTarif.
        var mask0 = 0xFFFFFFFF.toInt()
        // These starting values are placeholders: if a key is absent, its bit stays set and the
        // defaults constructor ignores what is passed, so Tarif ends up -1 rather than this 0.
        var tarif: Int? = 0
        var tarifCode: String? = null
        var tarifCodeId: Int? = null
        var tarifmerkmalMitgliedschaft: String? = null
        var price: Float? = null
        var beschreibung: String? = null
        var hatPartner: Boolean? = false
        var familienverbund: Boolean? = false
        var schwerbehindert: Boolean? = false
        var inAusbildung: Boolean? = false
        var plusMitglied: Boolean? = false
        var alterTarif: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    // Both the name and its value must be consumed, or the reader would not be
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Only an absent key gets the -1 default; a JSON null here fails instead.
                    tarif = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("tarif", "Tarif", reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    // Nullable fields accept an explicit null and still clear their bit, so that
                    // null is passed as given.
                    tarifCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                2 -> {
                    tarifCodeId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }
                3 -> {
                    tarifmerkmalMitgliedschaft = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }
                4 -> {
                    price = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    beschreibung = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    hatPartner = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("hatPartner", "HatPartner", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    familienverbund = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("familienverbund", "Familienverbund", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    schwerbehindert = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("schwerbehindert", "Schwerbehindert", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    inAusbildung = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("inAusbildung", "InAusbildung", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    plusMitglied = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("plusMitglied", "PlusMitglied", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    alterTarif = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("alterTarif", "AlterTarif", reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF000 has the low twelve bits clear, one per property, so this branch is taken only
        // when every key was read, which also means the non-null casts below hold. For example,
        // {"Tarif":3,"Beitrag":9.5} clears 0x01 and 0x10, giving 0xFFFFFFEE, which goes to the
        // else branch.
        if (mask0 == 0xFFFFF000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PriceInformation(
                tarif = tarif as Int,
                tarifCode = tarifCode,
                tarifCodeId = tarifCodeId,
                tarifmerkmalMitgliedschaft = tarifmerkmalMitgliedschaft,
                price = price,
                beschreibung = beschreibung,
                hatPartner = hatPartner as Boolean,
                familienverbund = familienverbund as Boolean,
                schwerbehindert = schwerbehindert as Boolean,
                inAusbildung = inAusbildung as Boolean,
                plusMitglied = plusMitglied as Boolean,
                alterTarif = alterTarif as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PriceInformation> =
                this.cachedConstructor ?: PriceInformation::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Float::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            // Each set bit in mask0 makes the synthetic constructor replace that argument with its
            // default. In the example above, only tarif and price are used as passed, and the
            // other ten become false or null. The trailing null fills the marker parameter, and
            // the type list above must follow the property order exactly, or
            // getDeclaredConstructor throws.
            return localConstructor.newInstance(
                tarif,
                tarifCode,
                tarifCodeId,
                tarifmerkmalMitgliedschaft,
                price,
                beschreibung,
                hatPartner,
                familienverbund,
                schwerbehindert,
                inAusbildung,
                plusMitglied,
                alterTarif,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here, so nullable output needs nullSafe(). Null properties are handed to
     * the delegates, and whether they appear in the output depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value: PriceInformation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tarif")
        intAdapter.toJson(writer, value.tarif)
        writer.name("TarifCode")
        stringAdapter.toJson(writer, value.tarifCode)
        writer.name("TarifCodeId")
        integerAdapter.toJson(writer, value.tarifCodeId)
        writer.name("TarifmerkmalMitgliedschaft")
        stringAdapter.toJson(writer, value.tarifmerkmalMitgliedschaft)
        writer.name("Beitrag")
        floatAdapter.toJson(writer, value.price)
        writer.name("Beschreibung")
        stringAdapter.toJson(writer, value.beschreibung)
        writer.name("HatPartner")
        booleanAdapter.toJson(writer, value.hatPartner)
        writer.name("Familienverbund")
        booleanAdapter.toJson(writer, value.familienverbund)
        writer.name("Schwerbehindert")
        booleanAdapter.toJson(writer, value.schwerbehindert)
        writer.name("InAusbildung")
        booleanAdapter.toJson(writer, value.inAusbildung)
        writer.name("PlusMitglied")
        booleanAdapter.toJson(writer, value.plusMitglied)
        writer.name("AlterTarif")
        booleanAdapter.toJson(writer, value.alterTarif)
        writer.endObject()
    }

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(PriceInformation)", so the builder never has
     * to grow.
     */
    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("PriceInformation").append(')')
        }
    }
}
