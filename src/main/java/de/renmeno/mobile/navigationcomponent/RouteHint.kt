/*
 * Models one hint as text, street names and country code, with value equality over those three
 * fields and a readable string form.
 */
package de.renmeno.mobile.navigationcomponent

/**
 * A hint along a certain stretch of road.
 */
class RouteHint(text: String, streetNamesInternal: List<String>, countryCode: String) {

    /**
     * Hint description.
     */
    val text: String = text

    /**
     * Street names.
     */
    private val streetNames: List<String> = streetNamesInternal
    /**
     * Array copy of the street names, while equals and hashCode compare the private list instead.
     */
    val streetNameArray: Array<String>

    /**
     * The country code the hint is specific to.
     */
    val countryCode: String = countryCode

    init {
        streetNameArray = streetNamesInternal.toTypedArray()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteHint) return false

        if (text != other.text) return false
        if (streetNames != other.streetNames) return false
        if (countryCode != other.countryCode) return false

        return true
    }

    /**
     * Combines the three field hashes with the multiply-by-31 scheme over the same fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + streetNames.hashCode()
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        // For example, text "Toll", code "AT" and names ["A1", "A2"] give "Toll (AT - A1, A2)".
        return "$text ($countryCode - ${streetNameArray.joinToString(separator = ", ")})"
    }
}
