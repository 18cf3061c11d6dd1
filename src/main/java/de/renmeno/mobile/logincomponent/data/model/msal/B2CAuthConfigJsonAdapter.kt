/*
 * Reads and writes B2CAuthConfig as a JSON object whose snake_case keys map onto the class
 * properties. fromJson walks the keys in any order and stores each one into a local. It then
 * checks that the four required strings were seen before it constructs the object. The string
 * fields share one String adapter, while the broker flag and the authorities list use their own
 * adapters, and the list adapter handles each B2CPolicy through Moshi. toJson writes all six keys
 * in a fixed order, including default values.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class B2CAuthConfigJsonAdapter(moshi: Moshi) : JsonAdapter<B2CAuthConfig>() {
    /**
     * Position in this list is the index that selectName returns, so the when branches 0 to 5 must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "redirect_uri",
            "account_mode", "broker_redirect_uri_registered", "authorization_user_agent",
            "authorities")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "clientId")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "brokerRedirectUriRegistered")
    private val listAdapter: JsonAdapter<List<B2CPolicy>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, B2CPolicy::class.java),
                emptySet(), "authorities")
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("B2CAuthConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): B2CAuthConfig {
        var clientId: String? = null
        var redirectUri: String? = null
        var accountMode: String? = null
        // These start at the same defaults as the data class, so a JSON object without
        // broker_redirect_uri_registered or authorities yields false and an empty list.
        var brokerRedirectUriRegistered = false
        var authUserAgent: String? = null
        var authorities: List<B2CPolicy> = emptyList()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                1 -> redirectUri = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redirectUri", "redirect_uri", reader)
                2 -> accountMode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountMode", "account_mode", reader)
                // An explicit JSON null is an error even for the defaulted fields, and only an
                // absent key falls back to the default.
                3 -> brokerRedirectUriRegistered = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("brokerRedirectUriRegistered",
                    "broker_redirect_uri_registered", reader)
                4 -> authUserAgent = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authUserAgent", "authorization_user_agent",
                    reader)
                5 -> authorities = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorities", "authorities", reader)
                -1 -> {
                    // Skip both the unrecognised name and its value, whatever shape the value has,
                    // so the next hasNext call sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object carrying only client_id, redirect_uri, account_mode and
        // authorization_user_agent produces a config with brokerRedirectUriRegistered set to false
        // and no authorities. Dropping any of those four keys throws.
        return B2CAuthConfig(
                clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                redirectUri = redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri",
                    reader),
                accountMode = accountMode ?: throw Util.missingProperty("accountMode", "account_mode",
                    reader),
                brokerRedirectUriRegistered = brokerRedirectUriRegistered,
                authUserAgent = authUserAgent ?: throw Util.missingProperty("authUserAgent",
                    "authorization_user_agent", reader),
                authorities = authorities
        )
    }

    override fun toJson(writer: JsonWriter, value: B2CAuthConfig?) {
        // Writing a null config needs the nullSafe wrapper, because this adapter itself throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("redirect_uri")
        stringAdapter.toJson(writer, value.redirectUri)
        writer.name("account_mode")
        stringAdapter.toJson(writer, value.accountMode)
        writer.name("broker_redirect_uri_registered")
        booleanAdapter.toJson(writer, value.brokerRedirectUriRegistered)
        writer.name("authorization_user_agent")
        stringAdapter.toJson(writer, value.authUserAgent)
        writer.name("authorities")
        listAdapter.toJson(writer, value.authorities)
        writer.endObject()
    }
}
