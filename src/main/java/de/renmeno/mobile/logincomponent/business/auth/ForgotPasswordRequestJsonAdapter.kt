/*
 * Converts ForgotPasswordRequest to and from a JSON object holding one required string, LoginName.
 * fromJson skips unknown keys and fails when LoginName is null or absent, then calls the plain
 * constructor. toJson writes that single key.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

@Suppress("unused")
internal class ForgotPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ForgotPasswordRequest>() {
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ForgotPasswordRequest" + ')'
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ForgotPasswordRequest {

        reader.beginObject()
        // Stays null until the key is read; a repeated key overwrites the earlier value.
        var LoginName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null comes back from the string adapter as null and is rejected here,
                    // naming both the property and the JSON key.
                    LoginName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("LoginName", "LoginName", reader)
                }
            }
        }

        reader.endObject()


        // The class has no default values, so no mask or reflective constructor is needed; a
        // missing key throws only after the whole object has been consumed.
        return ForgotPasswordRequest(
                LoginName = LoginName
                        ?: throw Util.missingProperty("LoginName", "LoginName", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ForgotPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("LoginName")
        stringAdapter.toJson(writer, value_.LoginName)
        writer.endObject()
    }

    init {
        val options = JsonReader.Options.of("LoginName")
        this.options = options
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "LoginName")
    }
}
