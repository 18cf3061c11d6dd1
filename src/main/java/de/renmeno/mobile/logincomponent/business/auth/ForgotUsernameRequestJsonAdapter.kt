/*
 * Reads and writes ForgotUsernameRequest with Moshi, using one nullable string adapter for all
 * eight keys. fromJson keeps each key's value in a local and clears that key's bit in an int mask.
 * If every key appeared, it calls the primary constructor. Otherwise it calls the synthetic
 * defaults constructor, resolved by reflection once and cached in constructorRef, and passes the
 * mask so that absent properties take their defaults. toJson writes all eight keys in a fixed
 * order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused")
internal class ForgotUsernameRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ForgotUsernameRequest>() {
    private val options: JsonReader.Options

    /**
     * Typed String?, so a JSON null is accepted and stored as null rather than rejected, and null
     * properties can be written.
     */
    private val stringAdapter: JsonAdapter<String?>

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; concurrent first
     * calls just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ForgotUsernameRequest>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ForgotUsernameRequest" + ')'
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ForgotUsernameRequest {

        reader.beginObject()
        var Anrede: String? = null
        var Vorname: String? = null
        var Nachname: String? = null
        var Firmenname: String? = null
        var Postleitzahl: String? = null
        var Email: String? = null
        var MglNo: String? = null
        var ProcessUrl: String? = null
        // Each key clears its own bit when read, from 0x1 for Anrede up to 0x80 for ProcessUrl,
        // even if the value read is null.
        var mask = -0x1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    Anrede = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    Vorname = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    Nachname = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    Firmenname = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    Postleitzahl = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    Email = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    MglNo = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    ProcessUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }

        reader.endObject()
        // All properties were present, so the primary constructor can be used.
        if (mask == -0x100) {
            // -0x100 is -1 with the low eight bits cleared, which means every key was read.
            return ForgotUsernameRequest(Anrede, Vorname, Nachname, Firmenname, Postleitzahl, Email, MglNo, ProcessUrl)
        }


        var constructorRef = this.constructorRef

        // Otherwise go through the synthetic constructor that fills in the missing defaults from the mask.
        if (constructorRef == null) {
            // The trailing int and DefaultConstructorMarker parameters match the synthetic
            // constructor Kotlin emits for default arguments.
            constructorRef = ForgotUsernameRequest::class.java .getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructorRef
        }
        // Example: {"Email":"a"} leaves mask -1 & ~0x20 = -0x21, so the seven set bits make the
        // constructor use the null defaults for the other properties. The marker argument is
        // passed as null.
        return constructorRef.newInstance(Anrede, Vorname, Nachname, Firmenname, Postleitzahl, Email, MglNo, ProcessUrl, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ForgotUsernameRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are handed to the writer as null; whether their keys then appear depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("Anrede")
        stringAdapter.toJson(writer, value_.Anrede)
        writer.name("Vorname")
        stringAdapter.toJson(writer, value_.Vorname)
        writer.name("Nachname")
        stringAdapter.toJson(writer, value_.Nachname)
        writer.name("Firmenname")
        stringAdapter.toJson(writer, value_.Firmenname)
        writer.name("Postleitzahl")
        stringAdapter.toJson(writer, value_.Postleitzahl)
        writer.name("Email")
        stringAdapter.toJson(writer, value_.Email)
        writer.name("MglNo")
        stringAdapter.toJson(writer, value_.MglNo)
        writer.name("ProcessUrl")
        stringAdapter.toJson(writer, value_.ProcessUrl)
        writer.endObject()
    }

    init {
        // Each name's position here is the index selectName returns, so this order must match the
        // when branches and mask bits in fromJson.
        val options = JsonReader.Options.of("Anrede", "Vorname", "Nachname", "Firmenname", "Postleitzahl", "Email", "MglNo", "ProcessUrl")
        this.options = options
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "Anrede")
    }
}
