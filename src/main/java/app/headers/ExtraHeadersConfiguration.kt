/*
 * Holds the extra HTTP headers to send: a User-Agent part and a free map of additional headers,
 * made Parcelable. The companion either returns a shared empty configuration or builds a
 * User-Agent value and wraps it in Headers. Writing and reading must mirror each other.
 * writeToParcel puts the RequestHeaders parcelable first, then a count, then key/value string
 * pairs, and CREATOR reads them back in that same order. NoHeaders is parcelled as a single int
 * marker, while Headers is parcelled as a count followed by pairs.
 */
package app.headers

import android.os.Parcel
import android.os.Parcelable

class ExtraHeadersConfiguration(
    val userAgentHeaders: RequestHeaders,
    val additionalHeaders: Map<String, String>
) : Parcelable {

    companion object {
        /**
         * Returned by default, so every default configuration is this one instance, with no
         * User-Agent headers and no additional headers.
         */
        private val EMPTY = ExtraHeadersConfiguration(RequestHeaders.NoHeaders, emptyMap())

        fun default(): ExtraHeadersConfiguration = EMPTY

        fun create(
            appName: String,
            appVersion: String,
            maxAndroidAPILevel: Int = -1
        ): ExtraHeadersConfiguration {
            // With appName "Shop", appVersion "1.2" and the default level -1, this gives
            // "Android/Shop/1.2", and with level 33 it gives "Android/Shop/1.2/33".
            val userAgent = userAgent(appName, appVersion, maxAndroidAPILevel)
            return ExtraHeadersConfiguration(
                RequestHeaders.Headers("User-Agent" to userAgent),
                emptyMap()
            )
        }

        /**
         * Returns a user agent like "Android/appName/appVersion/apiLevel".
         * Blank parts are left out; a negative API level is left out too.
         */
        fun userAgent(
            appName: String,
            appVersion: String,
            maxAndroidApiLevel: Int
        ): String = listOf(
            "Android",
            appName,
            appVersion,
            if (maxAndroidApiLevel >= 0) maxAndroidApiLevel.toString() else ""
        ).filterNot(String::isBlank).joinToString("/")

        @JvmField
        val CREATOR: Parcelable.Creator<ExtraHeadersConfiguration> =
            object : Parcelable.Creator<ExtraHeadersConfiguration> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): ExtraHeadersConfiguration {
                    // Reads the nested parcelable with this class's loader so the RequestHeaders
                    // subclass recorded by writeParcelable can be resolved.
                    val userAgentHeaders =
                        parcel.readParcelable<RequestHeaders>(ExtraHeadersConfiguration::class.java.classLoader)

                    // The count written by writeToParcel presizes the map and bounds the loop, and
                    // each entry then takes two reads.
                    val size = parcel.readInt()
                    val additionalHeaders = LinkedHashMap<String?, String?>(size)
                    for (i in 0 until size) {
                        // The index is evaluated before the assigned value, so the key is read
                        // before its value, matching the write order. A repeated key keeps the
                        // last value, and LinkedHashMap keeps the order in which the entries were
                        // written.
                        additionalHeaders[parcel.readString()] = parcel.readString()
                    }

                    // readString is typed nullable, so the entries are collected as nullable
                    // strings and then cast to the non-null map type.
                    return ExtraHeadersConfiguration(
                        userAgentHeaders!!,
                        additionalHeaders as Map<String, String>
                    )
                }

                override fun newArray(size: Int): Array<ExtraHeadersConfiguration?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(userAgentHeaders, flags)
        out.writeInt(additionalHeaders.size)
        additionalHeaders.forEach { (key, value) ->
            out.writeString(key)
            out.writeString(value)
        }
    }

    sealed class RequestHeaders : Parcelable {

        /**
         * Stands for having no User-Agent headers. As an object, it is compared by identity, and
         * unparcelling returns this same instance.
         */
        object NoHeaders : RequestHeaders() {
            @JvmField
            val CREATOR: Parcelable.Creator<NoHeaders> =
                object : Parcelable.Creator<NoHeaders> {
                    // Consumes the int written by writeToParcel so that the parcel position stays
                    // aligned for whatever is read next.
                    override fun createFromParcel(parcel: Parcel): NoHeaders {
                        // Reads the marker written by writeToParcel.
                        parcel.readInt()
                        return NoHeaders
                    }

                    override fun newArray(size: Int): Array<NoHeaders?> = arrayOfNulls(size)
                }

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // Only a marker; its value is not checked on read, but the reader always consumes
                // one int, so it must be written.
                out.writeInt(1)
            }
        }

        /**
         * Compared by map contents, so separately built Headers with equal maps are equal.
         */
        class Headers(val headers: Map<String, String>) : RequestHeaders() {

            constructor(vararg pairs: Pair<String, String>) : this(mapOf(*pairs))

            override fun describeContents(): Int = 0

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Headers) return false

                if (headers != other.headers) return false

                return true
            }

            override fun hashCode(): Int {
                return headers.hashCode()
            }

            override fun toString(): String {
                return "Headers(headers=$headers)"
            }

            /**
             * Writes the count-then-pairs layout that its CREATOR reads. The header from create is
             * written as size 1, then "User-Agent", then its value.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(headers.size)
                headers.forEach { (key, value) ->
                    out.writeString(key)
                    out.writeString(value)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Headers> =
                    object : Parcelable.Creator<Headers> {
                        @Suppress("UNCHECKED_CAST")
                        override fun createFromParcel(parcel: Parcel): Headers {
                            val size = parcel.readInt()
                            val headers = LinkedHashMap<String?, String?>(size)
                            for (i in 0 until size) {
                                headers[parcel.readString()] = parcel.readString()
                            }
                            return Headers(headers as Map<String, String>)
                        }

                        override fun newArray(size: Int): Array<Headers?> = arrayOfNulls(size)
                    }
            }
        }
    }

    /**
     * Both parts count, so a NoHeaders configuration and one with Headers differ even when their
     * additionalHeaders match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtraHeadersConfiguration) return false

        if (userAgentHeaders != other.userAgentHeaders) return false
        if (additionalHeaders != other.additionalHeaders) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userAgentHeaders.hashCode()
        result = 31 * result + additionalHeaders.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExtraHeadersConfiguration(" +
            "userAgentHeaders=$userAgentHeaders," +
            " additionalHeaders=$additionalHeaders)"
    }
}
