/*
 * Converts UserData to and from JSON with Moshi. fromJson matches each key to an index in
 * `options`, reads the value with the adapter for that property, and clears one bit of a mask per
 * property read. When all ten were read it calls the primary constructor directly; otherwise it
 * calls the Kotlin defaults constructor, found by reflection once and cached, which fills the
 * unread ones. toJson writes all ten keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.userdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {
    /**
     * The position of each name is the index selectName returns, which picks the when branch and
     * the mask bit 1 shl index, so the order must match both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "firstName", "lastName", "title", "impairedUser", "email", "telNumber", "telCountryExtension", "type")
    /**
     * One adapter serves every nullable String property.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "docId")
    /**
     * Can yield null for a JSON null, which fromJson turns into an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "impairedUser")
    /**
     * Kept apart because type is non-null in UserData, so a null read here is rejected.
     */
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Volatile makes a constructor found on one thread visible to others; a race only repeats the
     * reflection lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<UserData>? = null

    override fun fromJson(reader: JsonReader): UserData {
        var docId: String? = null
        var userId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var title: String? = null
        var impairedUser: Boolean = false
        var email: String? = null
        var telNumber: String? = null
        var telCountryExtension: String? = null
        var type: String? = null
        // A set bit marks a property that was not read and takes its default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    docId = stringAdapter.fromJson(reader)
                    // Example: reading only "id" and "firstName" leaves mask = -1 with bits 1 and
                    // 4 cleared, which is -6.
                    mask = mask and 1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    firstName = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    // A JSON null throws, while an absent key keeps the default false.
                    impairedUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impairedUser", "impairedUser", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    email = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    telNumber = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    telCountryExtension = stringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    // As with impairedUser, a null type throws and an absent one falls back to the
                    // default.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 512.inv()
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with its ten lowest bits cleared, reached only when every property was read;
        // the -6 example takes the other branch.
        if (mask == -1024) {
            // The cast holds here because bit 512 is clear, so type was read and checked non-null.
            @Suppress("UNCHECKED_CAST") return UserData(docId, userId, firstName, lastName, title, impairedUser, email, telNumber, telCountryExtension, type as String)
        } else {
            // Kotlin's synthetic defaults constructor takes the ten values, an Int bitmask and a
            // marker; each set bit makes it use that parameter's default, e.g. an unread
            // telCountryExtension gets the class default and an unread type gets USER_DATA_VALUE.
            val localConstructor: Constructor<UserData> = this.cachedConstructor ?: UserData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.cachedConstructor = it
            }
            // Values passed for unread properties are only placeholders and are replaced by
            // defaults; the marker argument is null.
            return localConstructor.newInstance(docId, userId, firstName, lastName, title, impairedUser, email, telNumber, telCountryExtension, type, mask, null)
        }
    }

    /**
     * A null input throws from writeUserData instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, input: UserData?) {
        writeUserData(writer, input)
    }

    private fun writeUserData(writer: JsonWriter, value: UserData?) =
        value?.run {
            with(writer) {
                beginObject()
                name("id")
                stringAdapter.toJson(writer, docId)
                name("userId")
                stringAdapter.toJson(writer, userId)
                name("firstName")
                stringAdapter.toJson(writer, firstName)
                name("lastName")
                stringAdapter.toJson(writer, lastName)
                name("title")
                stringAdapter.toJson(writer, title)
                name("impairedUser")
                booleanAdapter.toJson(writer, impairedUser)
                name("email")
                stringAdapter.toJson(writer, email)
                name("telNumber")
                stringAdapter.toJson(writer, telNumber)
                name("telCountryExtension")
                stringAdapter.toJson(writer, telCountryExtension)
                name("type")
                typeAdapter.toJson(writer, type)
                endObject()
            }
            // Returning Unit makes run non-null, so the elvis throw fires only when value itself
            // is null.
            Unit
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    override fun toString(): String {
        // The text is fixed and does not depend on any instance state.
        val builder = StringBuilder(30).append("GeneratedJsonAdapter(").append("UserData").append(')')
        return builder.toString()
    }
}
