/*
 * Pairs a mutable distance with a country code, giving value equality over both fields and a text
 * form such as "1500.0 m (DE)".
 */
package de.renmeno.mobile.navigationcomponent

class CountryDistance(distance: Double, val countryCode: String) {
    private var distance: Double = 0.0

    init {
        this.distance = distance
    }

    fun getMeters(): Double {
        return distance
    }

    fun getDistance(): Double {
        return distance
    }

    fun setDistance(distance: Double) {
        this.distance = distance
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryDistance) return false

        if (distance != other.distance) return false
        if (countryCode != other.countryCode) return false

        return true
    }

    /**
     * Both the distance and the code feed the hash, so calling setDistance on an instance already
     * used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = distance.hashCode()
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "${distance} m ($countryCode)"
    }
}
