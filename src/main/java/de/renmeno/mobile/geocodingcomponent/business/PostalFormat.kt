/*
 * Holds a street template and address line templates, with equality, hashing and text built from
 * the array contents.
 */
package de.renmeno.mobile.geocodingcomponent.business

class PostalFormat(
    val streetFormat: String?,
    private val addressFormat: Array<String>
) {
    /**
     * Arrays compare by identity, so contentEquals and contentHashCode make formats with equal
     * lines equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PostalFormat
        if (streetFormat != other.streetFormat) return false
        if (!addressFormat.contentEquals(other.addressFormat)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = streetFormat?.hashCode() ?: 0
        result = 31 * result + addressFormat.contentHashCode()
        return result
    }

    override fun toString(): String =
        "PostalFormat(streetFormat=$streetFormat, addressFormat=${addressFormat.contentToString()})"
}
